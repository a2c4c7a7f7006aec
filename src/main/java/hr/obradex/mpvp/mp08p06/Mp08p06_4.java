/*
 * Runs the acceptance of a catalogue through the Fito service as a ProgressBean and reports the
 * result to one listener. The constructor copies seven context arguments and reads path options
 * from IniXml. start builds a parameter array from those stored fields, not from its own argument.
 * It creates a Fito, requires the service to be registered and its code to be "200", then calls
 * preuzmiKatalogSZB for the range from two days ago at midnight until now. Success is sent as an
 * "info" event and any failure as a "greska" event. Every method except the constructor asserts it
 * runs off the EDT.
 */
package hr.obradex.mpvp.mp08p06;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.fito.Fito;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * Obrada za prihvat FIS kataloga Mp08p06 <br>
 *
 */
public class Mp08p06_4 implements ProgressBean {

    /**
     * Holds only one listener; a later registration replaces the earlier one. While it is null,
     * results are only logged by Fun.MyDebug.
     */
    private PropertyChangeListener listener;

    // INI parametri
    public String helpDirectory = "";
    /**
     * Static, so every constructor call overwrites the values seen by all instances.
     */
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    public static String logoFile = "";
    public static String logoX = "";
    public static String logoY = "";
    public static String logoposX = "";
    public static String logoposY = "";
    public static String logoOfset = "";
    public static String fontpath = "";
    public static String fontpathb = "";
    public static float F_logoOfset;

    /**
     * Set to 0 by start and returned by getStatus; nothing else in this class changes it.
     */
    private double status;

    String w_prghelp = "Mp08p06_4";
    String tprepPath = "";

    static Connection con;
    static String dateFormat = "dd/MM/yyyy";

    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";
    JLabel poruka;
    static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp08p06.Mp08p06_4");

    /**
     * args must hold at least seven entries, or indexing throws before the connection and options
     * are set up.
     */
    public Mp08p06_4(String args[]) throws BMException {
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        con = IniXml.getConnection();

        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            logger.throwing("Mp08p06_4", "IniXml()", ep);
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        fontpath = IniXml.opcije.get("fontpath", "N/A");
        fontpathb = IniXml.opcije.get("fontpathb", "N/A");
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        Assert.isNotEDT();
        this.listener = listener;
    }

    @Override
    public void start(String params[]) {
        // Eleven slots with the first seven filled; the remaining four stay "".
        String par[] = {"", "", "", "", "", "", "", "", "", "", ""};

        Assert.isNotEDT();
        status = 0;

        try {
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = p_operater;
            Fito tf = new Fito(par);
            // Failed checks throw BMException, which the catch below turns into a "greska" event.
            if (!tf.isFito()) {
                throw new BMException("Fito servis nije prijavljen (TCHECK)");
            }
            // Any code other than exactly "200" counts as failure, and tf.getGreska() becomes the
            // message.
            if (tf.getKodGreske().compareTo("200") != 0) {
                throw new BMException(tf.getGreska());
            }
            // For example, a run on day D at 14:30 asks for the range from D-2 at 00:00 local time
            // until D at 14:30.
            LocalDate d2m = LocalDate.now().minusDays(2);
            Date datregod = Date.from(d2m.atStartOfDay(ZoneId.systemDefault()).toInstant());
            Date datregdo = new Date(); //novi datum

            // Obrada
            boolean kstat = tf.preuzmiKatalogSZB(datregod, datregdo, true);

            if (kstat == false) {
                if (listener != null) {
                    // The old value is an empty string and the new value carries the message,
                    // which Mp08p06_3 shows in red.
                    listener.propertyChange(new PropertyChangeEvent(this, "greska", new String(), new String("Greška kod prihvata kataloga SZB: " + tf.getGreska())));
                }
                Fun.MyDebug("Greška kod prihvata kataloga SZB: " + tf.getGreska());
            } else {
                if (listener != null) {
                    // On success the service's getGreska text is passed on as the information
                    // message.
                    listener.propertyChange(new PropertyChangeEvent(this, "info", new String(), new String(tf.getGreska())));
                }
                Fun.MyDebug(tf.getGreska());
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            if (listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this, "greska", new String(), new String("Greška: " + e.getMessage())));
            }
        }
    }

    @Override
    public void cancel() {
        // Only checks that the call comes off the EDT.
        Assert.isNotEDT();
    }

    @Override
    public double getStatus() {
        Assert.isNotEDT();
        return status;
    }
}
