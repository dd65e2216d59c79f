// Stand-in for Play services' Api.Client: the connection object an API's builder makes.
package o1;

public interface Client {
}
