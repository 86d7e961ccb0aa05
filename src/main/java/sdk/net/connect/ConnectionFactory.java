/*
 * Builds transport connections from a descriptor string behind the generic ProductFactory
 * interface. create casts its three arguments and forwards them to createConnection, which picks
 * the connection kind from the string's prefix.
 */
package sdk.net.connect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import sdk.core.transport.connection.Connection;
import sdk.core.transport.connection.ConnectionListener;
import sdk.core.transport.connection.impl.socket.DisconnectConnection;
import sdk.core.transport.connection.impl.socket.SocketConnection;
import sdk.core.transport.factory.FactoryProduct;
import sdk.core.transport.factory.spi.ProductFactory;

public class ConnectionFactory implements ProductFactory {

    public ConnectivityManager connectivityManager;
    public Context context;

    public ConnectionFactory(Context context, ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
        this.context = context;
    }

    /**
     * A "socket" prefix yields a SocketConnection only when a ConnectivityManager was given and
     * its active network is available. A "disConnect" prefix yields a DisconnectConnection. Any
     * other string, or a missing network, returns null, and a null com throws
     * NullPointerException. The prefix checks are case-sensitive.
     */
    public Connection createConnection(String com, Integer num, ConnectionListener eventListener) {
        Connection connection = null;
        if (com.startsWith("socket")) {
            if (connectivityManager != null) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    connection = new SocketConnection(com, eventListener);
                }
            }
        } else if (com.startsWith("disConnect")) {
            connection = new DisconnectConnection(com);
        }

        return connection;
    }

    @Override
    public FactoryProduct create(Object o, Object o1, Object o2) {
        // Arguments of the wrong type throw ClassCastException.
        return createConnection((String) o, (Integer) o1, (ConnectionListener) o2);
    }
}
