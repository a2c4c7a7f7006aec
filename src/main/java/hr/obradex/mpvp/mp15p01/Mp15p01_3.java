/*
 * A Swing window that shows one till record and deletes it from the tkase table when the user
 * confirms. main copies the first seven command-line arguments into static fields, loads settings
 * through IniXml and opens the shared JDBC connection con; only then is the frame built. The
 * constructor takes the shop code from args[7] and the till code from args[8]. It loads the till's
 * name and path, and the shop's partner name, into read-only fields. OK runs ctrl_siftrg,
 * ctrl_kasa and del_kasa in that order. Closing the window closes con.
 */
package hr.obradex.mpvp.mp15p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp15p01_3 extends MyJFrame implements ActionListener {

    /**
     * Integer format shared by the three numeric fields; their text is later fed straight to
     * Integer.parseInt.
     */
    private NumberFormat cijeli_brojevi;

    public static String w_prghelp = "Mp15p01_3";

    public static String helpDirectory    = "";
    public static String databaseDirectory   = "";
    public static String sNameOfPdf =  "";
    public static String acrobatpath   = "";
    public static String pdfDirectory = "";
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    /**
     * The single connection every query and the delete use; main opens it and the window-closing
     * handler closes it, so it stays null if the connection attempt in main fails.
     */
    public static Connection con;

    /**
     * Defaults of "0" are replaced by main from args[0] to args[6]; of these, only p_poduzece is
     * read in this class, as the company key in every SQL statement.
     */
    public static String p_poduzece = "0";
    public static String p_nivo = "0";
    public static String p_skladiste = "0";
    public static String p_trgovina = "0";
    public static String p_godina = "0";
    public static String p_status = "0";
    public static String p_operater = "";

    /**
     * Status line shared by the lookups, the validators and the OK handler; its colour is set by
     * whoever writes the message.
     */
    protected JLabel poruka;
    public  String   werrmsg = "";

    /**
     * Every field is made non-editable below, so the codes validated on OK are the ones taken from
     * the arguments, or zeros after Clear.
     */
    public JFormattedTextField  w_poduzece;
    public JFormattedTextField  w_siftrg;
    public JFormattedTextField  w_naztrg;
    public JFormattedTextField  w_sifkasa;
    public JFormattedTextField  w_nazkasa;
    public JFormattedTextField  w_path;


public  Mp15p01_3 (final String[] args) throws ParseException {

    super.setTitle("Brisanje kase");

    // definiranje formata

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    // Without grouping, a code such as 1234 displays as "1234" rather than "1,234", which keeps
    // Integer.parseInt(getText()) working in the query and the delete.
    cijeli_brojevi.setGroupingUsed(false);

    // A '*' in a MaskFormatter mask accepts any character, so these masks only cap the text length
    // at the number of asterisks.
    MaskFormatter mf_naziv  = new MaskFormatter("**************************************************");
    MaskFormatter mf_naziv250  = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");


    w_poduzece            = new JFormattedTextField(cijeli_brojevi );
    w_siftrg              = new JFormattedTextField(cijeli_brojevi );
    w_naztrg              = new JFormattedTextField(mf_naziv       );
    w_sifkasa             = new JFormattedTextField(cijeli_brojevi );
    w_nazkasa             = new JFormattedTextField(mf_naziv250    );
    w_path                = new JFormattedTextField(mf_naziv250    );


                                      w_siftrg.setValue   (new Integer(0));
                                      w_sifkasa.setValue  (new Integer(0));
                                      w_nazkasa.setValue  (new String(""));
                                      w_naztrg.setValue   (new String(""));
                                      w_path.setValue     (new String(""));


    final JLabel  l_poduzece       = new JLabel(Fun.Convert("Poduze}e   : "));
    final JLabel  l_siftrg         = new JLabel(Fun.Convert("[ifra trg. : "));
    final JLabel  l_sifkasa        = new JLabel(Fun.Convert("[ifra kase : "));
    final JLabel  l_nazkasa        = new JLabel(Fun.Convert("Naziv kase : "));
    final JLabel  l_path           = new JLabel(Fun.Convert("Path       : "));


    l_poduzece.setLabelFor(w_poduzece);
    l_siftrg.setLabelFor(w_siftrg);
    l_sifkasa.setLabelFor(w_sifkasa);
    l_nazkasa.setLabelFor(w_nazkasa);
    l_path.setLabelFor(w_path);

    w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
    w_siftrg.  setToolTipText(Fun.Convert("[ifra trgovine"));
    w_sifkasa.setToolTipText(Fun.Convert("[ifra kase"));
    w_nazkasa.setToolTipText(Fun.Convert("Naziv kase"));
    w_path.setToolTipText   (Fun.Convert("Path do podatak o kasi"));

    // Relies on main having set p_poduzece already; with the default "0" the company field shows
    // 0.
    w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
    // args[7] and args[8] must exist and be plain integers; an out-of-range index or a
    // NumberFormatException here is not caught and escapes the constructor.
    w_siftrg.  setValue(new Integer(Integer.parseInt(args[7])));
    w_sifkasa.setValue (new Integer(Integer.parseInt(args[8])));

    // poruka must exist before the lookups below can report a missing record
    poruka = new JLabel (" ");

    // Any failure in this lookup is printed and skipped, including the NullPointerException from a
    // null con, leaving the till name and path empty.
    try {
        String      sql;
        sql   =  "select * from tkase where "+
                 " poduzece    = ?"+
                 " and siftrg  = ?"+
                 " and sifkasa = ?";

        PreparedStatement   stmt_read  = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        // Takes the codes from the field text rather than from args, which gives the same numbers
        // because grouping is off.
        stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
        stmt_read.setInt(3, Integer.parseInt(w_sifkasa.getText().trim()));
        ResultSet   rs         = stmt_read.executeQuery();

        if (rs.next()) {
           // Columns are read by position from select *, so this depends on name and path being
           // the fourth and fifth columns of tkase.
           w_nazkasa.setValue(rs.getString(4));
           w_path.setValue   (rs.getString(5));
        } else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Kasa misteriozno nestala :)) ") );
        }

                   rs.close();
                   stmt_read.close();
    } catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    }


    // Finds the shop's display name by joining the shop row to its partner row on sifpart,
    // filtering both tables on the same company code.
    try {
            String sql  =  "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    " +
                           "from ttrgovin t1 ,tpartner t2 "+
                           "where t1.poduzece = ?"+
                           " and   t2.poduzece = ?"+
                           " and   t1.siftrg   = ?"+
                           " and   t1.sifpart = t2.sifpart "+
                           " order by 1,2";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            // Uses args[0] directly; main has copied the same value into p_poduzece, so both
            // lookups query the same company.
            stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
            stmt_read.setInt(2, Integer.parseInt(args[0].trim()));
            stmt_read.setInt(3, Integer.parseInt(args[7].trim()));
            ResultSet rs        = stmt_read.executeQuery();

            if ( rs.next() ) {
                    // Appends the first 40 characters of a run of blanks to the partner name
                    // before it goes into the fixed-length masked field.
                    w_naztrg.setValue(rs.getString("nazpart1")+ ("                                                  ").substring(0,40));
            }
            else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! ")  );
            }

                          rs.close();
                          stmt_read.close();
        }
        catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        }

    // The window only displays the record to delete; nothing here can be typed over.
    w_poduzece.setEditable(false);
    w_siftrg.  setEditable(false);
    w_naztrg.  setEditable(false);
    w_sifkasa. setEditable(false);
    w_nazkasa. setEditable(false);
    w_path.    setEditable(false);


    w_siftrg.  setColumns(5);
    w_sifkasa. setColumns(5);
    w_nazkasa. setColumns(35);
    w_path.    setColumns(35);


    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);

    // An empty border adds no extra space around the status message.
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag   = new GridBagLayout();
    GridBagConstraints  c   = new GridBagConstraints();

    // razmaci izme|u 'textField' elemenata
    c.insets.left = 20;  // left spacer
    c.insets.top  = 7;  // top spacer


    textControlsPane.setLayout(gridbag);

    // Labels are anchored EAST so they sit flush against the fields in column 1, which are
    // anchored WEST.
    int anchor = GridBagConstraints.EAST;
    int fill   = GridBagConstraints.NONE;     //default is don't fill cell

    //label poduzece ---------------------------------------------------------------
    c.anchor = anchor;
    c.fill = fill;
    c.weightx = 0.0;         //no extra horizontal space except as needed by label
    c.weighty = 0.0;
    c.gridx = 0;       //col position (from the left) starting with 0
    c.gridy = 0;         //row position (from top) starting with 0
    c.gridwidth = 1;         //number of columns spanned
    c.gridheight = 1;        //number of rows spanned
    gridbag.setConstraints(l_poduzece, c);
    textControlsPane.add(l_poduzece);

    c.gridx = 0;   //col
    c.gridy = 1;   //row
    c.gridheight = 1;
    gridbag.setConstraints(l_siftrg, c);
    textControlsPane.add(l_siftrg);

    c.gridx = 0;   //col position
    c.gridy = 2;   //row position
    c.gridwidth = 1;  //spanned columns
    c.gridheight = 1;  //spanned rows
    gridbag.setConstraints(l_sifkasa, c);
    textControlsPane.add(l_sifkasa);

    c.gridx = 0;   //col position
    c.gridy = 3;   //row position
    c.gridwidth = 1;  //spanned columns
    c.gridheight = 1;  //spanned rows
    gridbag.setConstraints(l_nazkasa, c);
    textControlsPane.add(l_nazkasa);


    c.gridx = 0;   //col position
    c.gridy = 4;   //row position
    c.gridwidth = 1;  //spanned columns
    c.gridheight = 1;  //spanned rows
    gridbag.setConstraints(l_path, c);
    textControlsPane.add(l_path);

    //JformattedTextField w_poduzece  ---------------------------------------------
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;   //col position
    c.gridy = 0;   //row position
    c.gridwidth = 1;  //spanned columns
    c.gridheight = 1;  //spanned rows
    gridbag.setConstraints(w_poduzece, c);
    textControlsPane.add(w_poduzece);

    //JformattedTextField w_siftrg   -----------------------------------------------
    c.gridx = 1;   //col
    c.gridy = 1;   //row
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_siftrg, c);
    textControlsPane.add(w_siftrg);


    //JformattedTextField w_naztrg   -----------------------------------------------
    c.gridx = 2;   //col
    c.gridy = 1;   //row
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_naztrg, c);
    textControlsPane.add(w_naztrg);

    //JformattedTextField w_sifkasa   -----------------------------------------------
    c.gridx = 1;   //col
    c.gridy = 2;   //row
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifkasa, c);
    textControlsPane.add(w_sifkasa);

    //JformattedTextField w_nazkasa   -----------------------------------------------
    c.gridx = 1;   //col
    c.gridy = 3;   //row
    // Spanning columns 1 and 2 lets the till name and the path extend under the shop name.
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(w_nazkasa, c);
    textControlsPane.add(w_nazkasa);

    c.gridx = 1;   //col
    c.gridy = 4;   //row
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(w_path, c);
    textControlsPane.add(w_path);



    //JLabel poruka-----------------------------------------------------------------
    c.gridwidth  = GridBagConstraints.REMAINDER; //end row
    c.anchor     = GridBagConstraints.CENTER;
    c.gridx      = 0;
    c.gridy      = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);


    textControlsPane.setBorder( BorderFactory.createCompoundBorder(
    BorderFactory.createTitledBorder(""),
    BorderFactory.createEmptyBorder(5,5,5,5)));






    // trece razina --------------------------------------------------
    // horizontalni ili vertikalni

    final JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    // cetvrta razina ---------------------------------------------------------------------------------
    // horizontalni

    // dugmici ------------------------------------------------------------------
    final JPanel p = new JPanel();
    final JButton wok     = new JButton("OK");
    final JButton wcancel = new JButton(Fun.Convert("Clear"));
    final JButton whelp   = new JButton(Fun.Convert("Pomo}"));

    wok.      setMnemonic(KeyEvent.VK_O);
    wcancel.  setMnemonic(KeyEvent.VK_C);
    whelp.    setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() {
     public void actionPerformed( final ActionEvent e ){

     // Clears any earlier message before validation, so only the message from this attempt is
     // shown.
     poruka.setText(" ");
        // The && chain stops at the first failing check, so the DELETE runs only when both codes
        // pass validation.
        if (ctrl_siftrg() && ctrl_kasa() && del_kasa()){
           // Only a delete that does not fail refreshes the list, shows "Podaci brisani !" and
           // disables OK.
           // Refreshes the list in the parent window Mp15p01 so the deleted till no longer appears
           // there.
           Mp15p01.pomrefresh();
           poruka.setForeground(Color.green.darker());
           poruka.setText(Fun.Convert("Podaci brisani !"));
           // Once the row is gone, OK stays disabled so the same delete cannot be sent again from
           // this window.
           wok.setEnabled(false);
        }

      }
    });

    wcancel.addActionListener(new ActionListener() {
     public void actionPerformed( final ActionEvent e ){
     // After Clear the codes are 0, so a later OK stops at the zero check in ctrl_siftrg.
     clear_data();
     }
    });

    whelp.addActionListener(new ActionListener(){
     public void actionPerformed(ActionEvent A) {
     // The help file is helpDirectory joined with w_prghelp and ".pdf"; an exception from Fun.run
     // is printed and the window carries on.
     String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
    try {
    Fun.run(ppp);
    }
    catch (Exception e){
    e.printStackTrace();
    }
    }
    });

    p.add(wok);
    p.add(wcancel);
    p.add(whelp);

    final BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    // peta razina ----------------------------------------------------------------------------

    final JPanel contentPane = new JPanel();
    final BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);

}  // konstruktor

    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Resets the codes, till name and path; the shop name and status line keep their text, and the
     * result is always true.
     */
    private boolean clear_data () {

        w_siftrg.setValue  (new Integer(0));
        w_sifkasa.setValue  (new Integer(0));
        w_nazkasa.setValue (new String(""));
        w_path.setValue (new String(""));

        return true;
    }

    /**
     * Checks run in order: empty text, exactly "0", then more than four characters; for example
     * "12345" passes the first two and fails the length check.
     */
    private boolean ctrl_kasa () {

        // Each failure moves focus to the till code field and writes its own message, so the user
        // sees the first rule broken.
        if ( w_sifkasa.getText().trim().length() == 0) {
         w_sifkasa.requestFocus();
         poruka.setText( Fun.Convert("Unos {ifra kasa je obavezan"));
         return false;
        }

        if ( w_sifkasa.getText().trim().compareTo("0") == 0) {
         w_sifkasa.requestFocus();
         poruka.setText( Fun.Convert("[ifra kase ne mo`e biti 0 !"));
         return false;
        }

        if ( w_sifkasa.getText().trim().length() > 4) {
         w_sifkasa.requestFocus();
         poruka.setText( Fun.Convert("[ifra kasa smije imati najvi{e 4 znamenke"));
         return false;
        }

        return true;
    }


    /**
     * Same three checks as ctrl_kasa, applied to the shop code, and evaluated first by the OK
     * handler.
     */
    private boolean ctrl_siftrg () {

        if ( w_siftrg.getText().trim().length() == 0) {
         w_siftrg.requestFocus();
         poruka.setText( Fun.Convert("Unos {ifre trgovine je obavezan"));
         return false;
        }

        if ( w_siftrg.getText().trim().compareTo("0") == 0) {
         w_siftrg.requestFocus();
         poruka.setText( Fun.Convert("[ifra trgovine ne mo`e biti 0 !"));
         return false;
        }

        if ( w_siftrg.getText().trim().length() > 4) {
         w_siftrg.requestFocus();
         poruka.setText( Fun.Convert("[ifra trgovine smije imati najvi{e 4 znamenki"));
         return false;
        }

        return true;
    }

    /**
     * Deletes the row that matches company, shop and till codes, reading the codes from the fields
     * the same way the constructor's lookup does.
     */
    private boolean del_kasa () {

        try {

        PreparedStatement stmt;

        stmt = con.prepareStatement( "delete from  tkase "+
                    "where "+
                    " poduzece    = ?"+
                    " and siftrg  = ?"+
                    " and sifkasa = ?");

                    stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
                    stmt.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
                    stmt.setInt(3, Integer.parseInt(w_sifkasa.getText().trim()));
                    stmt.executeUpdate();
                    stmt.close();

            }

          catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Gre{ka kod brisanja !"));
          return false;
          }

        return true;
    }

    /**
     * The caller must pass at least nine arguments: company, nivo, skladiste, trgovina, godina,
     * status and operator here, then the shop and till codes that the constructor reads.
     */
    public static void main(final String[] args) throws ParseException {

        p_poduzece=args[0];
        p_nivo=args[1];
        p_skladiste=args[2];
        p_trgovina=args[3];
        p_godina=args[4];
        p_status=args[5];
        p_operater=args[6];

        try {
            // A failure to read the settings is only printed; the lookups below still run.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }


        // Each setting is read with "N/A" as the second argument, passed as the value to use for
        // that key.
        helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");


        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        try {
          String          databaseDriverName = dbDriver;
          // Loading the driver class by the configured name before DriverManager.getConnection
          // lets the driver register itself.
          java.lang.Class.forName(databaseDriverName).newInstance();

             con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
        } catch (Exception sqle) {
        // On failure con stays null; the window still opens, and each later database call fails
        // inside its own catch block.
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        }



        // Built only after con and the static settings are filled in, because the constructor
        // queries the database straight away.
        final JFrame frame = new Mp15p01_3(args);
        
        frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
        try {
          // Closing the window also ends the shared connection; a null con throws here, and that
          // exception is caught and printed.
          con.close();
          } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          }
          }
        });
        // pack fixes the frame's size before the frame is passed to Fun.center.
        frame.pack();
        Fun.center(frame);

        frame.setVisible(true);

    }
}
