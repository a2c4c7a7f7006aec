/*
 * Runs autorun step Ar01p02 once: the constructor reads the database settings from IniXml, opens a
 * JDBC connection, and when Fun.GetAutorunStatus reports the step as open, doWork sets its
 * tautorun.obavljeno to 2. Exceptions are only logged, never rethrown.
 */
package hr.obradex.update.autorun;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.logging.Logger;

/**
 * Autorun korak Ar01p02: samo oznacava autorun zapis kao obavljen.
 */
public class Ar01p02 {

    Connection con;

    String dbDriver          = "";
    String dbUrl             = "";
    String dbUser            = "";
    String dbPassword        = "";

    final static Logger logger = Logger.getLogger("hr.obradex.util.db");

    public Ar01p02() {

        try {

            try {
                IniXml.IniXml();
            } catch (Exception ep) {
                logger.throwing("Ar01p02", "Ar01p02", ep);
            }
            dbDriver            = IniXml.opcije.get( "dbDriver", "N/A");
            dbUrl               = IniXml.opcije.get( "dbUrl", "N/A");
            dbUser              = IniXml.opcije.get( "dbUser", "N/A");
            dbPassword          = IniXml.opcije.get( "dbPassword", "N/A");

            // A driver name that is not on the classpath, such as the N/A default, throws here,
            // and the outer catch only logs it.
            Class.forName(dbDriver);
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

            // GetAutorunStatus first inserts a missing tautorun row with obavljeno 0, so the
            // update in doWork has a row to mark. Once that row holds 2, this returns false and
            // later runs skip doWork.
            if (Fun.GetAutorunStatus(con,"Ar01p02", "Autorun Ar01p02")) {
                doWork(con,"Ar01p02", "Autorun Ar01p02");
            }

        } catch (Exception ex) {
            logger.throwing("Ar01p02", "Ar01p02", ex);
        }
    } // constructor

    /**
     * No data change of this step is known, so only the autorun entry for sifra is marked done
     * (obavljeno = 2).
     */
    void doWork(Connection con, String sifra, String naziv)
    {
        PreparedStatement st = null;
        try {
            st = con.prepareStatement(" update tautorun  set obavljeno = 2 where sifra = ? ");
            st.setString(1, sifra);
            st.executeUpdate();
            st.close();
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
        }
    }
}
