// Stand-in for Play services' ClientSettings: how a client of Play services connects.
package common;

public class ConnectionSettings {
}
