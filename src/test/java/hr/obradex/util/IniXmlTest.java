package hr.obradex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

/**
 * IniXml reads Blue.properties from the working directory (the repo root) and hands every caller
 * the same database connection, the local PostgreSQL of that file.
 */
class IniXmlTest
{
    @Test
    void readsTheSettingsFileWithThePdfDirectoryRule()
    {
        IniXml.IniXml();
        assertEquals("blue", IniXml.opcije.get("dbUser", "N/A"));
        // stringtype=unspecified makes the PostgreSQL driver send strings untyped, so the server
        // infers their type.
        assertTrue(IniXml.opcije.get("dbUrl", "N/A").endsWith("?stringtype=unspecified"));
        assertEquals("N/A", IniXml.opcije.get("noSuchKey", "N/A"));

        // pdfDirectory is put behind the folder that holds the program: target/ for target/classes
        String dir = new java.io.File("target").getAbsolutePath();
        // getProperty gives the stored value; get puts it behind the absolute path of target.
        assertEquals(dir + IniXml.opcije.getProperty("pdfDirectory"), IniXml.opcije.get("pdfDirectory", "N/A"));
    }

    @Test
    void getConnectionSharesOneConnectionAndReopensItAfterAScreenClosedIt() throws Exception
    {
        Connection con = IniXml.getConnection();
        assertNotNull(con);
        // Each call returns the same open connection.
        assertSame(con, IniXml.getConnection());

        con.close(); // as a screen does when its window closes
        Connection again = IniXml.getConnection();
        // A closed connection is replaced by a new one, which is then shared in turn.
        assertNotSame(con, again);
        assertFalse(again.isClosed());
        assertSame(again, IniXml.getConnection());
        try (ResultSet rs = again.createStatement().executeQuery("select 1")) {
            assertTrue(rs.next());
        }

        // a database that cannot be reached gives null, not an exception
        again.close();
        String url = IniXml.opcije.getProperty("dbUrl");
        // Nothing listens on port 1 of the loopback, so connecting fails.
        IniXml.opcije.setProperty("dbUrl", "jdbc:postgresql://127.0.0.1:1/blue");
        try {
            assertNull(IniXml.getConnection());
        } finally {
            // Restored in finally so later calls and tests reach the real database.
            IniXml.opcije.setProperty("dbUrl", url);
        }
        // With the URL back, the next call opens a working connection again.
        assertFalse(IniXml.getConnection().isClosed());
    }
}
