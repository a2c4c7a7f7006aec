/*
 * Wraps a TCP socket to a payment terminal: the constructor only records settings, and connect
 * opens the socket from the stored address and port and applies the read timeout. available, both
 * read methods and write connect on demand when no connection is up, so callers may skip connect.
 * connErr keeps the message of the last failed attempt.
 */
package hr.obradex.util.eftpos;

import hr.obradex.util.Fun;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class EftConnector
{
    Socket socket = null; // Eft socket communication instance
    /**
     * Read timeout in milliseconds, applied only inside connect, so setTimeout affects the next
     * connect; a read blocked longer than this throws SocketTimeoutException.
     */
    private int    so_timeout  = 120000;       // millisecond
    private OutputStream sOS;
    private InputStream  sIS;
    private boolean     connected;
    private String      connErr;
    private byte        trm_commtype;
    private String      trm_address;
    private String      trm_port;
    private int         trm_speed;
    private int         trm_parity;
    private int         trm_databits;
    private int         trm_stopbits;

    public EftConnector(String ipaddr, String port, int speed, int parity, int databits, int stopbits) {
        // A null address selects serial mode (type 1) and keeps the line settings; any address
        // selects IP mode (type 0) with those settings zeroed.
        if (ipaddr==null) {
            //serial
            trm_commtype = 1;
            trm_address = "";
            trm_port = port;
            trm_speed = speed;
            trm_parity = parity;
            trm_databits = databits;
            trm_stopbits = stopbits;
        } else {
            //ip
            trm_commtype = 0;
            trm_address = ipaddr;
            trm_port = port;
            trm_stopbits = 0; // not used in ip
            trm_databits = 0; // not used in ip
            trm_parity = 0;   // not used in ip
            trm_speed = 0;    // not used in ip
        }
        connected = false;
        connErr = "";
    }

    public void setTimeout(int tmo)
    {
        so_timeout = (int)tmo;
    }

    public boolean isConnected()
    {
        return connected;
    }

    public String getErrorText() {
        return connErr;
    }

    public byte getCommType()
    {
       return trm_commtype;
    }

    public boolean connect() {
         try {
            // Cleared first so that a failed reconnect leaves isConnected reporting false.
            connected = false;
            // tcp socket
            // host = trm_address, port = trm_port
            socket = new Socket(trm_address, Fun.Str2Int(trm_port));
            socket.setSoTimeout(so_timeout);
            sOS = socket.getOutputStream();
            sIS = socket.getInputStream();
            connected = true;
         } catch(Exception e) {
            connErr = e.getMessage();
            Fun.MyDebug("EftConnector.connect: (a:"+trm_address+", p:"+trm_port+") "+connErr);
         }
         return connected;
    }

    public void close() {
        try {
            socket.close();
        }catch (Exception ioe) {
            Fun.MyDebug("EftConnector.close: "+ioe.getMessage());
        }
    }

    /**
     * Connects on demand. It returns 0 when nothing is waiting, when the connection fails and
     * after an IOException.
     */
    public int available() {
        int btr = 0;
        try {
            if (connected==false && !this.connect()) return 0;
            btr = sIS.available();
        }catch (IOException e) {
            Fun.MyDebug("EftConnector.available: "+e.getMessage());
        }
        return btr;
    }

    public int read(byte[] buffer) throws IOException {
        if (connected==false && !this.connect()) throw new IOException(connErr);
        // Returns up to buffer.length bytes, or -1 at end of stream, blocking until data arrives
        // or the timeout expires.
        return sIS.read(buffer);
    }

    public int read(byte[] buffer,int len) throws IOException {
        if (connected==false && !this.connect()) throw new IOException(connErr);
        // len must not exceed buffer.length, otherwise the stream throws
        // IndexOutOfBoundsException.
        return sIS.read(buffer,0,len);
    }

    /** Connects on demand; a failed connection throws IOException with its message. */
    public void write(byte[] buffer) throws IOException {
        if (connected==false && !this.connect()) throw new IOException(connErr);
        sOS.write(buffer);
    }

}
