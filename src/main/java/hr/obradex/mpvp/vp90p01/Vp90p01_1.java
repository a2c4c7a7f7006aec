/*
 * Imports a price list from a second database into the tables tcijene and tartikli for one company
 * and store, shown as a small Swing window. The constructor reads settings through IniXml, opens
 * the main connection con and builds a form with an article-code range and buttons. Ok turns off
 * autocommit and calls upd_cije. That method opens fresh connections, deletes the target rows in
 * the range, copies every source row with newly numbered article codes, and reports success so the
 * listener can commit or roll back. The static main creates one instance, and its main_1 then
 * creates and shows a second instance as the visible window.
 */
package hr.obradex.mpvp.vp90p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** Import cjenika iz baze dbUrl_import u tablice tcijene i tartikli */
public class Vp90p01_1 extends  MyJFrame implements ActionListener  {
    public  String w_prghelp      = "Vp90p01_1" ;
    public  String helpDirectory      = "" ;
    public  String databaseDirectory  = "" ;
    public  String sNameOfPdf         = "" ;
    public  String acrobatpath        = "" ;

    public  String pdfDirectory    = "" ;
    public  String dbDriver       = "" ;
    public  String dbUrl          = "" ;
    public  String dbUser         = "" ;
    public  String dbPassword     = "" ;
    /**
     * Main connection for writes; opened in the constructor and in main_1, and replaced by a new
     * connection every time upd_cije runs, so the Ok listener's commit or rollback acts on
     * whichever connection upd_cije left here.
     */
    public  Connection con ;
    /**
     * Connection to the source database named by dbUrl_import; it is opened only inside upd_cije,
     * with the same user and password as the main database.
     */
    public  Connection con_cjenikm ;

    public  String naziv_cjenika = "Cijenik melkomp" ;

    public  JFrame frame ;

    public  String p_poduzece   = "0" ;
    public  String p_nivo       = "0" ;
    public  String p_skladiste  = "0" ;
    public  String p_trgovina   = "0" ;
    public  String p_godina     = "0" ;
    public  String p_status     = "0" ;
    public  String p_operater  = "" ;

    public  String w_filter = "" ;

    protected JLabel poruka ;
    public  String werrmsg      = " " ;
    public  JFormattedTextField w_sifartod ;
    public  JFormattedTextField w_sifartdo ;
    public  JFormattedTextField w_primkaod ;
    public  JFormattedTextField w_primkado ;
    public  JFormattedTextField w_datumod  ;
    public  JFormattedTextField w_datumdo  ;

    /**
     * Final, so it must be assigned exactly once in the constructor before any listener uses it.
     */
    final public  JButton wartikli  ;
    PreparedStatement stmt1 ;

    public Tporez_Combo Csifporod;
    public Tporez_Combo Csifpordo;

    public JCheckBox b_sifart ;
    public JCheckBox b_barcode ;
    public JCheckBox b_select ;

    /**
     * Static, so every instance shares it; it holds whichever article-range field last lost focus
     * and is handed to Mp25p01_art by the Artikli button.
     */
    public static JComponent p_artikal ;

public Vp90p01_1(String[] args)
{
    super.setTitle("Importirati cijenik");
    try
    {
        IniXml.IniXml();
    } catch (Exception ep)
    {
        ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    // The PDF name is the directory joined directly to naziv_cjenika, so pdfDirectory must already
    // end with a separator for a proper path.
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

    try
    {
        String databaseDriverName = dbDriver;
        // Loads the configured JDBC driver by reflection before DriverManager is asked for a
        // connection. Any failure is only printed, and con then stays as it was (null on first
        // construction).
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

    // The caller must pass at least seven arguments in this order (company, level, warehouse,
    // store, year, status, operator). Fewer throws ArrayIndexOutOfBoundsException from the
    // constructor.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // Patterns of only '#' and '0' give plain integers with no grouping separators. The text can
    // then be fed straight to Integer.parseInt and Long.parseLong in upd_cije.
    DecimalFormat f_sifart = new DecimalFormat("########0");
    DecimalFormat f_sifrogr = new DecimalFormat("###0");
    w_sifartod = new JFormattedTextField(f_sifart);
    w_sifartdo = new JFormattedTextField(f_sifart);
    w_primkaod = new JFormattedTextField(f_sifrogr);
    w_primkado = new JFormattedTextField(f_sifrogr);
    w_datumod = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
    b_sifart = new JCheckBox();
    b_barcode = new JCheckBox();
    b_select = new JCheckBox();

    // Default range 10000000..10099999 bounds the rows deleted before import, and its lower end is
    // the first article code handed out to imported rows.
    w_sifartod.setValue(new Integer(10000000));
    w_sifartdo.setValue(new Integer(10099999));
    w_primkaod.setValue(new Integer(0));
    w_primkado.setValue(new Integer(999999));
    // Both date fields start at the current date, formatted dd.MM.yyyy by the SimpleDateFormat
    // given above.
    w_datumod.setValue(new java.util.Date());
    w_datumdo.setValue(new java.util.Date());

    JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
    JLabel w_sifartdoLabel = new JLabel(Fun.Convert(" do "));
    JLabel w_primkaodLabel = new JLabel(Fun.Convert("Od primke "));
    JLabel w_primkadoLabel = new JLabel(Fun.Convert(" do "));
    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
    JLabel b_sifartLabel = new JLabel(Fun.Convert("Prenesti {ifre artikla "));
    JLabel b_barcodeLabel = new JLabel(Fun.Convert("Prenesti barcodove "));
    JLabel b_selectLabel = new JLabel(Fun.Convert("Odabrat/Skinuti"));

    w_sifartodLabel.setLabelFor(w_sifartod);
    w_sifartdoLabel.setLabelFor(w_sifartdo);
    w_primkaodLabel.setLabelFor(w_primkaod);
    w_primkadoLabel.setLabelFor(w_primkado);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    b_sifartLabel.setLabelFor(b_sifart);
    b_barcodeLabel.setLabelFor(b_barcode);
    b_selectLabel.setLabelFor(b_select);

    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
    w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
    w_primkaod.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"));
    w_primkado.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"));
    w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
    w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
    b_sifart.setToolTipText(Fun.Convert("Da li da {alje {ifre artikla na kasu"));
    b_barcode.setToolTipText(Fun.Convert("Da li da {alje barcodove na kasu"));
    b_select.setToolTipText(Fun.Convert("Da li da doda ili skine cijene za prenos"));

    w_sifartod.setColumns(6);
    w_sifartdo.setColumns(6);
    w_primkaod.setColumns(4);
    w_primkado.setColumns(4);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    b_sifart.setSelected(true);
    b_barcode.setSelected(true);
    b_select.setSelected(true);

    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // Each range field, on losing focus, records itself in p_artikal. This lets the Artikli dialog
    // be given the field the user was last working in.
    w_sifartod.addFocusListener(new FocusAdapter()
    {
        public void focusLost(FocusEvent e)
        {
            p_artikal = w_sifartod;
        }
    });
    w_sifartdo.addFocusListener(new FocusAdapter()
    {
        public void focusLost(FocusEvent e)
        {
            p_artikal = w_sifartdo;
        }
    });

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    c.insets.left = 30;
    c.insets.top = 10;

    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;

    gridbag.setConstraints(w_sifartodLabel, c);
    textControlsPane.add(w_sifartodLabel);

    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;

    gridbag.setConstraints(w_sifartod, c);
    textControlsPane.add(w_sifartod);

    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartdoLabel, c);
    textControlsPane.add(w_sifartdoLabel);

    c.gridx = 3;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartdo, c);
    textControlsPane.add(w_sifartdo);

    //poruka
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 8;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5, 5, 5, 5)
    ));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    JPanel p = new JPanel();
    JButton wok = new JButton("Ok");
    wartikli = new JButton("Artikli");

    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    whelp.setMnemonic(KeyEvent.VK_H);
    wartikli.setMnemonic(KeyEvent.VK_A);
    wok.setMnemonic(KeyEvent.VK_O);

    wartikli.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            // The nine slots are first filled with single spaces so none is null, then overwritten
            // with the session parameters. Slot 6 ends up holding the operator, since the program
            // name written first is replaced inside the try.
            String[] par = new String[9];
            par[0] = " ";
            par[1] = " ";
            par[2] = " ";
            par[3] = " ";
            par[4] = " ";
            par[5] = " ";
            par[6] = " ";
            par[7] = " ";
            par[8] = " ";

            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Mp30p01_1";

            try
            {
                par[6] = p_operater;
                par[7] = "0";
                par[8] = "0";
                // The same array and field are passed both to the constructor and to main of
                // Mp25p01_art.
                Mp25p01_art mp25 = new Mp25p01_art(par, p_artikal);
                mp25.main(par, p_artikal);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(" "));
            } catch (Exception ep)
            {
                ep.printStackTrace();
            }

        }
    });

    // Wraps the whole import in one transaction: commit when upd_cije returns true, otherwise roll
    // back so the deletes it made are undone together with any partial inserts.
    wok.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                try
                {
                    // The con used here may be replaced by upd_cije; after the call, the field
                    // refers to the new connection, on which upd_cije also disabled autocommit, so
                    // commit and rollback below reach the connection that did the work.
                    con.setAutoCommit(false);
                    if (upd_cije())
                    {
                        con.commit();
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Podaci prihva\u0107eni !"));

                    } else
                    {
                        con.rollback();
                        con.setAutoCommit(true);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Greska kod importa cijenika !!"));
                        System.out.println("Greska kod importa cijenika !!");
                    }
                } //end of try
                catch (Exception sqle)
                {
                    // Any exception from the transaction is rolled back and shown in an error
                    // dialog. Errors from the rollback itself are silently ignored.
                    try
                    {
                        con.rollback();
                        con.setAutoCommit(true);
                        System.out.println("rollback");
                        Fun.ErrDialog(null, sqle.getLocalizedMessage());
                    }
                    catch (Exception e1)
                    {
                    }
                    System.out.println("--------------------izlazima");
                }
                // Autocommit is switched back on in every path, so later use of con is not left
                // inside an open transaction.
                try
                {
                    con.setAutoCommit(true);
                } catch (Exception e1)
                {
                }
            } catch (Exception ep)
            {
                ep.printStackTrace();
            }
        }
    });

    wcancel.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
        }
    });

    whelp.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent event)
        {
            final String[] ppp = new String[1];

            // Help is the PDF named after w_prghelp in the configured help directory, opened
            // through Fun.run.
            ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
            try
            {
                Fun.run(ppp);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    });

    p.add(wok);
    p.add(wartikli);
    p.add(whelp);

    // The button row is laid out horizontally, then stacked below the form in a vertical content
    // pane.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
}

/**
 * Required by ActionListener; the buttons use their own anonymous listeners, so this does nothing.
 */
public void actionPerformed(ActionEvent e)
{
}

/**
 * Returns true only if every delete and insert ran without an exception; any exception is printed
 * and turned into false, leaving commit or rollback to the caller. It must run with con's
 * autocommit off (it sets that itself on the new connection) so the caller can undo everything.
 */
private boolean upd_cije()
{
    try
    {
        try
        {
            // Settings are reloaded on each import, so changes to the configuration, including
            // dbUrl_import, take effect without reopening the window.
            IniXml.IniXml();
        } catch (Exception ep)
        {
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");

        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

        String dbUrl_import = IniXml.opcije.get("dbUrl_import", "N/A");

        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        // Both connections are opened anew on every call; con is replaced, so the caller's
        // transaction control applies to this new connection.
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        con_cjenikm = DriverManager.getConnection(dbUrl_import, dbUser, dbPassword);
        con.setAutoCommit(false);
    // Brisi sve suvise
	PreparedStatement stmt =
                con.prepareStatement("delete from tcijene        "
                        + "where poduzece  = ?"
                        + "   and siftrg    = ?"
                        + "   and sifart between ?"
                        + "                  and ?");
        // Clears prices for this company and store whose article codes fall within the range
        // fields, parsed as long after trimming spaces.
        stmt.setInt(1, Integer.parseInt(p_poduzece));
        stmt.setInt(2, Integer.parseInt(p_skladiste));
        stmt.setLong(3, Long.parseLong(w_sifartod.getText().trim()));
        stmt.setLong(4, Long.parseLong(w_sifartdo.getText().trim()));
        System.out.println(stmt);
        stmt.executeUpdate();
        stmt.close();

        // Article master rows are deleted by company and range only, not by store, so this affects
        // the articles for every store of the company.
        stmt = con.prepareStatement("delete from tartikli    "
                + "where poduzece  = ?"
                + "   and sifart between ?"
                + "                  and ?");
        stmt.setInt(1, Integer.parseInt(p_poduzece));
        stmt.setLong(2, Long.parseLong(w_sifartod.getText().trim()));
        stmt.setLong(3, Long.parseLong(w_sifartdo.getText().trim()));
        System.out.println(stmt);
        stmt.executeUpdate();
        stmt.close();
        
	    // Every row of cjenikm is read, in sifart order, with no filter; the import is always the
	    // complete source list.
	    String sql = "select * from cjenikm order by sifart";
        Statement stmt_read = con_cjenikm.createStatement();

        ResultSet rs = stmt_read.executeQuery(sql);
	System.out.println(sql);
       // nove sifre artikala dodjeljuju se redom od w_sifartod
       int i = Integer.parseInt(w_sifartod.getText());

       while (rs.next()) {
	  // cjena
	    stmt = con.prepareStatement(" insert into tcijene ("
                    + "  poduzece "
                    + ",  siftrg   "
                    + ",  sifart   "
                    + ",  bropri   "
                    + ",  brstapri "
                    + ",  datpri   "
                    + ",  cijena1  "
                    + ",  cijena2  "
                    + ",  cijena3  "
                    + ",  flag     "
                    + ",  prenos   "
                    + ",  fc         "
                    + ") values ( ?,?,?,?,?,?,?,?,?,0,null,0)");

            stmt.setInt(1, Integer.parseInt(p_poduzece));
            stmt.setInt(2, Integer.parseInt(p_skladiste));
            stmt.setInt(3, i);
            // Receipt number and receipt warehouse are both 0, since imported prices do not come
            // from a receipt.
            stmt.setInt(4, 0);
            stmt.setInt(5, 0);
            try
            {
		 // The price date is a fixed literal parsed by java.sql.Date.valueOf. A parse failure is
		 // only printed and does not stop the loop.
		 String novi_datum = "2008-01-01";
      
		stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
            }
            catch (Exception sqlf){
                    System.out.println(sqlf);
		};
            // Only the first price comes from the source column poncije; the second and third
            // prices are zero.
            stmt.setDouble(7, rs.getDouble("poncije"));
            stmt.setDouble(8, (double) 0.0);
            stmt.setDouble(9, (double) 0.0);

            stmt.executeUpdate();
            stmt.close();
	  //artikli
	    stmt =
                con.prepareStatement("insert into tartikli ("
                        + "  poduzece "
                        + ",   sifart   "
                        + ",   sifartc  "
                        + ",   nazart   "
                        + ",   nazart1  "
                        + ",   jmjere   "
                        + ",   ambalaza "
                        + ",   sadrjm   "
                        + ",   pakoart  "
                        + ",   sifrogr  "
                        + ",   sifpor   "
                        + ",   minzal   "
                        + ",   maxzal   "
                        + ",   lokacija "
                        + ",   pet        "
                        + ") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
                );
                stmt.setInt(1, Integer.parseInt(p_poduzece));
                stmt.setInt(2, i);
                // sifartc keeps the source's own article code as a string, linking the new numeric
                // code back to the source.
                stmt.setString(3, rs.getString("sifart"));
                stmt.setString(4, rs.getString("nazart"));
                // The short name nazart1 is the same source name, passed through Fun.safeSetString
                // with a limit of 15.
                Fun.safeSetString(stmt, 5, rs.getString("nazart"), 15);
                stmt.setString(6, rs.getString("jm"));
                // Fixed defaults for every imported article: packaging "R", content and pack of 1,
                // group 666, tax code 1, and zeros for stock limits, location and the last column.
                stmt.setString(7, "R");
                stmt.setDouble(8, 1);
                stmt.setDouble(9, 1);
                stmt.setInt(10, 666);
                stmt.setInt(11, 1);
                stmt.setDouble(12, 0);
                stmt.setDouble(13, 0);
                stmt.setInt(14, 0);
                stmt.setDouble(15, 0);
                stmt.executeUpdate();
                stmt.close();

        i = i + 1;
     }


        // i is the next unused code, not a count. Example: starting at 10000000 with three source
        // rows, the codes written are 10000000 to 10000002 and the log prints 10000003.
        System.out.println("--Obradjeno slogova --" + i);
        // On the success path only the read objects are closed here; the connections stay open on
        // their fields.
        rs.close();
        stmt_read.close();
        return true;
    } //end try
    catch (Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println("---neuspjesan prihvat---" + sqle.getMessage());
        return false;
    }
}

/**
 * Repeats the argument and settings reading of the constructor for this instance, so this instance
 * also needs the seven arguments.
 */
public void main_1(String[] args){
p_poduzece = args[0];
p_nivo = args[1];
p_skladiste = args[2];
p_trgovina = args[3];
p_godina = args[4];
p_status = args[5];
p_operater = args[6];

/** Konekcija na bazu */
try
{
    IniXml.IniXml();
} catch (Exception ep)
{
    ep.printStackTrace();
}
helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
dbDriver = IniXml.opcije.get("dbDriver", "N/A");
dbUrl = IniXml.opcije.get("dbUrl", "N/A");
dbUser = IniXml.opcije.get("dbUser", "N/A");
dbPassword = IniXml.opcije.get("dbPassword", "N/A");

sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

try
{
    String databaseDriverName = dbDriver;
    Class.forName(databaseDriverName).newInstance();
    // This instance's own con is opened again here, in addition to the connection its constructor
    // opened.
    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
} catch (Exception sqle)
{
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
}

// The visible window is a second instance, with its own connection opened by its constructor; this
// instance only hosts it.
frame = new Vp90p01_1(args);

// Closing the window closes the window's own connection and con, the connection of this instance
// that was opened just above. The import connection is not closed here.
frame.addWindowListener(new WindowAdapter()
{
    public void windowClosing(WindowEvent e)
    {
    try
    {
        ((Vp90p01_1) frame).con.close();
        con.close();
    } catch (Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    }
});

// A fixed 400 by 250 window, positioned by Fun.center before being shown.
frame.setSize(400, 250);

Fun.center(frame);

frame.setVisible(true);
}

/**
 * Creates a first instance, which builds its form but is never made visible. main_1 on it then
 * opens and shows the real window.
 */
public static void main(String args[])
{
System.out.println("Eto mainnnnnnnn");
Vp90p01_1 m = new Vp90p01_1(args);
m.main_1(args);

}
}
