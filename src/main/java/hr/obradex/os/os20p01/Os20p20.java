/*
 * Copies one company's depreciation-group rows in table tamog from the year passed on the command
 * line into a target year the user types, inside one JDBC transaction. The constructor takes seven
 * positional arguments, reads connection and help settings through IniXml, opens the shared
 * Connection con and builds a small form. The window-closing handler closes that connection.
 * Pressing OK runs ctrl_pod first and calls ins_prg only if it returns true. ctrl_pod requires a
 * four-character target year, a tpoduzece row for the company in that year and no tamog rows there
 * yet; ins_prg reads each source row and inserts a copy under the target year.
 */
package hr.obradex.os.os20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Os20p20 extends MyJFrame implements ActionListener {

	//vars
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF; the help button adds the ".pdf" suffix and the helpDirectory
	 * prefix, giving helpDirectory/Os20p20.pdf.
	 */
	public String    w_prghelp     	          = "Os20p20";	//help pdf document
	/**
	 * These settings are overwritten in the constructor from IniXml, with "N/A" given as the
	 * fallback for each key, so an absent dbDriver makes the driver load fail.
	 */
	public String    helpDirectory            = "";
	public String    databaseDirectory        = "";
	public String    sNameOfPdf               = "";
	public String    acrobatpath              = "";
	public String    pdfDirectory             = "";
	public String    dbDriver                 = "";
	public String    dbUrl                    = "";
	public String    dbUser                   = "";
	public String    dbPassword               = "";

	/**
	 * Single connection opened in the constructor and shared by ctrl_pod and ins_prg; it stays
	 * null if the driver or login fails, and then both methods hit a NullPointerException inside
	 * their try blocks and return false.
	 */
	public Connection con;                         /* definicija za vezu */

	//private vars prg
	String  p_poduzece     = "0";
	/**
	 * With p_poduzece these hold args[0] to args[6] in declaration order; p_poduzece and p_godina
	 * must be integer text because the form and both SQL methods parse them with Integer.parseInt.
	 */
	String  p_nivo         = "0";
	String  p_skladiste    = "0";
	String  p_trgovina     = "0";
	String  p_godina       = "0";
	String  p_status       = "0";
	String  p_operater     = "0";

    // screen elements
	protected JLabel  poruka;
	public String     werrmsg;
	/**
	 * w_poduzece and w_godina only display the source company and year; w_godina1 holds the target
	 * year and is the only field the checks and the insert read.
	 */
	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_godina;
	public JFormattedTextField w_godina1;
	/**
	 * Alias of this frame, used to attach the window listener.
	 */
	Os20p20 f1;

	/** Constructor */
    public Os20p20(String[] args) {
    	super();
    	werrmsg= "";
    	setTitle(Fun.Convert("Prijenos amortizacionih grupa"));
    	f1 = this;

        // <<-- Vrati parametre programa iz komandne linije -->>
    	p_poduzece                    = args[0];
		// Seven arguments are required; with fewer, one of these indexes throws
		// ArrayIndexOutOfBoundsException before the window is built.
		p_nivo      		         = args[1];
		p_skladiste                   = args[2];
		p_trgovina                    = args[3];
		p_godina                      = args[4];
		p_status                      = args[5];
		p_operater                    = args[6];

        //<<-- Preuzmi INI parametre -->>
        try {
            // A failure to load the INI is only printed, and construction goes on.
            IniXml.IniXml();
        } catch (Exception ep) {
           ep.printStackTrace();
        }


        helpDirectory            = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory        = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory             = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath              = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver                 = IniXml.opcije.get("dbDriver","N/A");
        dbUrl                    = IniXml.opcije.get("dbUrl"   ,"N/A");
        dbUser                   =  IniXml.opcije.get("dbUser" ,"N/A");
        dbPassword               =  IniXml.opcije.get("dbPassword","N/A");

         /** otvaranje baze */
        try
        {
              String databaseDriverName = dbDriver;
              // Loading the driver class by name lets DriverManager find it; any failure here or
              // in getConnection is printed and leaves con null.
              Class.forName(databaseDriverName).newInstance();
              con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
        }
        catch(Exception sqle)
        {
              sqle.printStackTrace();
              System.out.println (sqle.getMessage());
        }


        // <<-- hvatanje logout eventa -->>
        f1.addWindowListener(new WindowAdapter() {
           public void windowClosing(WindowEvent e) {
             try {
                  // With con null this throws a NullPointerException, which the catch prints, so
                  // closing the window still proceeds.
                  con.close();
                  } 
              catch(Exception sqle)
                {
                sqle.printStackTrace();
                System.out.println (sqle.getMessage());
                }
            }
       } );

       // setovanje ekrana
       f1.setSize(350, 200);

       //<<-- kreiranje ekrana -->>
        cijeli_brojevi = NumberFormat.getIntegerInstance ();
        cijeli_brojevi.setGroupingUsed(false);
        // The pattern "###0" has no grouping, so a year appears as 2024 rather than 2,024, which
        // keeps the four-character length check in ctrl_pod meaningful.
        DecimalFormat f_format = new DecimalFormat("###0");

        w_poduzece  =   new JFormattedTextField (f_format);
        w_godina    =   new JFormattedTextField (f_format);
        w_godina1   =   new JFormattedTextField (f_format);


        // A non-numeric company or year argument throws NumberFormatException here and ends
        // construction.
        w_poduzece.setValue(new Integer( Integer.parseInt(p_poduzece)));
        w_godina.setValue(new Integer( Integer.parseInt(p_godina)));
        // The target year starts at 0, whose text "0" fails the four-character check until a real
        // year is entered.
        w_godina1.setValue(new Integer( 0));

        JLabel w_poduzeceLabel = new JLabel(Fun.Convert("Prijenos za  poduze\u0107e"));
        JLabel w_godinaLabel   = new JLabel(Fun.Convert("Godina : "));
        JLabel w_godinaLabel1   = new JLabel(Fun.Convert("U godinu : "));

        w_poduzeceLabel.setLabelFor   (w_poduzece);
        w_godinaLabel.setLabelFor     (w_godina);
        w_godinaLabel1.setLabelFor    (w_godina1);
        w_poduzece.setToolTipText(Fun.Convert("[ifra poduze}a iz kojeg se prenose podaci"));
        w_godina.setToolTipText(Fun.Convert("Godina iz koju se prenose podaci"));
        w_godina1.setToolTipText(Fun.Convert("Godina u koju se unose podaci"));

        w_poduzeceLabel.setDisplayedMnemonic (KeyEvent.VK_P);
        // The source values cannot be edited; ins_prg takes them from p_poduzece and p_godina, not
        // from these fields.
        w_poduzece.setEditable(false);
        w_godina.setEditable(false);
        w_poduzece.setColumns(5);
        w_godina.setColumns(5);
        w_godina1.setColumns(5);

        /** Poruka */
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground (Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0));

        /** Control panel*/
        JPanel textControlsPane = new JPanel();
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic ( KeyEvent.VK_O );
        wcancel.setMnemonic ( KeyEvent.VK_C );
        whelp.setMnemonic ( KeyEvent.VK_H );

        //register listeners
        wok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Clears the previous message so only the result of this attempt is shown.
                poruka.setText(" ");
                // Insert runs only when every check passes; a database error inside ctrl_pod is
                // printed and the check returns false.
                if (ctrl_pod()) {
                    ins_prg();
                }
            }
       } );
        wcancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clear_data();
            }
       } );
        whelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // The PDF path is built from the INI help directory; if that key was missing, the
                // path starts with "N/A".
                String pdfDocument= helpDirectory+"/"+ w_prghelp+ ".pdf";
                String ppp[] = {pdfDocument};
                try {
                       Fun.run(ppp);
                   } catch (Exception e) {
                            e.printStackTrace();
                         }

            }
       } );

        /** layout */
        JPanel por = new JPanel ();
        por.setLayout (new GridLayout( ));

        por.add(poruka);
        por.setPreferredSize(new Dimension (590,20));

        // Each constraint places a named component relative to the form or to another component;
        // the names are the keys used in the add calls below. The buttons sit on the bottom edge,
        // and the message panel sits just above them.
        String[] constraints = {
                "w_poduzeceLabel.top=form.top+20",
                "w_poduzeceLabel.left=form.left+30",
                "w_poduzece.top=w_poduzeceLabel.top",
                "w_poduzece.left=w_poduzeceLabel.right+20",

                "w_godinaLabel.top=w_poduzeceLabel.bottom+20",
                "w_godinaLabel.left=w_poduzeceLabel.left",
                "w_godina.top=w_godinaLabel.top",
                "w_godina.left=w_godinaLabel.right+20",

                "w_godinaLabel1.top=w_godinaLabel.bottom+10",
                "w_godinaLabel1.left=w_poduzeceLabel.left",
                "w_godina1.top=w_godinaLabel1.top",
                "w_godina1.left=w_godina.left",


                "por.bottom=wcancel.top-4",
                "por.hcenter=form.hcenter",

                "wok.bottom=form.bottom-8",
                "wok.right=form.hcenter-40",
                "wcancel.bottom=wok.bottom",
                "wcancel.top=wok.top",
                "wcancel.left=wok.right+4",
                "whelp.bottom=wcancel.bottom",
                "whelp.top=wcancel.top",
                "whelp.left=wcancel.right+4"};


        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension (300,300));

        textControlsPane.add("w_poduzeceLabel",w_poduzeceLabel);
        textControlsPane.add("w_poduzece",w_poduzece);
        textControlsPane.add("w_godinaLabel" ,w_godinaLabel);
        textControlsPane.add("w_godina",w_godina);
        textControlsPane.add("w_godinaLabel1" ,w_godinaLabel1);
        textControlsPane.add("w_godina1",w_godina1);
        textControlsPane.add("por",por);
        textControlsPane.add("wcancel",wcancel);
        textControlsPane.add("whelp",whelp);
        textControlsPane.add("wok",wok);
        setContentPane(textControlsPane);

        Fun.center (this);

    }



    /**
     * Required by ActionListener; each button registers its own listener instead.
     */
    public void actionPerformed (ActionEvent e) {
    }


   // <<-- Private methods -->>

    /** clear screen data */
     private boolean   clear_data() {
        // Resets only the target year to 0 and puts focus on it; the source fields are left alone,
        // and the Clear button ignores the returned value.
        w_godina1.setValue(new Integer( 0));
        w_godina1.requestFocus();
     return true;
     }


  /** Kontrole podataka za poduzece */
    private boolean ctrl_pod() {
    // Runs three checks in order and stops at the first failure, which shows a red message and
    // focuses the target year. The checks are a non-empty four-character year, a tpoduzece row for
    // the company and target year, and no tamog rows for them. For example, company 1 with target
    // 2025 passes only if tpoduzece holds (1, 2025) and tamog holds none.
    String sql;

    /** pregled  da li je unesena godina */
        if (w_godina1.getText().trim().length() == 0) {
            w_godina1.requestFocus();
            poruka.setForeground (Color.red);
            poruka.setText(Fun.Convert("Unos godine obavezan"));
            return false;
        }
    /** godina mora imati 4 broja */
         if (w_godina1.getText().trim().length() != 4) {
            w_godina1.requestFocus();
            poruka.setForeground (Color.red);
            poruka.setText(Fun.Convert("Godina mora imati 4 znamenke"));
            return false;
        }
    /** mora biti otvorena godina za poduzece */
    try {
                // The target year must already be opened for the company in tpoduzece; the query
                // only tests whether such a row exists.
                sql      = "select * from tpoduzece where       poduzece = ?"+
                                  " and  godina   = ?";
           PreparedStatement  stmt_read = con.prepareStatement (sql);
           // The text is exactly four characters here, but if one of them is not a digit, as in
           // "20a5", parseInt throws and the catch returns false.
           stmt_read.setInt(1,Integer.parseInt(p_poduzece));
           stmt_read.setInt(2,Integer.parseInt(w_godina1.getText().trim()));
           ResultSet   rs       = stmt_read.executeQuery();

            /** sql: stisni ako nije otvorena ova godina */
                if (!rs.next())
                     {
                    w_godina1.requestFocus();
                    poruka.setForeground (Color.red);
                    poruka.setText(Fun.Convert("Nije otvorena godina za poduze\u0107e  !!"));
                    // Result set and statement are closed before each early return, because that
                    // return skips the closing lines after the if.
                    rs.close();
                    stmt_read.close();

                    return false;
                    }


    rs.close();
    stmt_read.close();

    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
      return false;
    }


    /** za odabranu godinu mora biti prazna tablica amortizacionih grupa  */
    int    count=0;
    // Refuses the copy when the target year already has groups, so running it twice cannot put
    // duplicate rows into that year.
    try {
                sql      = "select count(*) from tamog where       poduzece = ?"+
                                  " and  godina   = ?";
           PreparedStatement  stmt_read = con.prepareStatement (sql);
           stmt_read.setInt(1,Integer.parseInt(p_poduzece));
           stmt_read.setInt(2,Integer.parseInt(w_godina1.getText().trim()));
           ResultSet   rs       = stmt_read.executeQuery();
           // count(*) returns a single row, so the loop reads just that one value and break leaves
           // it; a count above zero rejects the year.
           while ( rs.next() )
            {
            count = rs.getInt(1);
            /** sql: rezultat mora biti count=0, ako nije vrati false */
            if (count>0)
               {
                    w_godina1.requestFocus();
                    poruka.setForeground (Color.red);
                    poruka.setText(Fun.Convert("U godini "+w_godina1.getText()+". ve\u0107 postoje podaci pa prijenos nije mogu\u0107 !!"));
                    rs.close();
                    stmt_read.close();

                    return false;
                }
            break;
            }
    rs.close();
    stmt_read.close();


    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
      return false;
    }

    // Reached only when all three checks pass.
    return true;
    } /* ctrl_pod */

    /** <<-- Prijenos amortizacionih grupa u novu godinu -->>            */
   private boolean   ins_prg() {
       PreparedStatement stmt;
       String sql;
       // Keeps the connection's original auto-commit mode so both the commit path and the rollback
       // path can restore it; it starts as true in case getAutoCommit itself throws.
       boolean autoCommit = true;


    try {
                autoCommit = con.getAutoCommit();
                // Auto-commit is turned off so that every insert below belongs to one transaction,
                // committed after the loop.
                con.setAutoCommit(false);
                // Source rows are chosen by the command-line company and year, which the form
                // shows but does not let the user change.
                sql         = "select * from tamog where       poduzece = "+p_poduzece+
                                             " and  godina   = "+p_godina;
           Statement  stmt_read = con.createStatement ();
           ResultSet   rs       = stmt_read.executeQuery(sql);
           while ( rs.next() )
            {
    // A statement is prepared and closed for each source row. The company stays the same and the
    // year becomes the target; oj, sifgrup, nazgrup, vjektr and the four rates are copied as read.
    stmt = con.prepareStatement("insert into tamog(  poduzece,   godina,     oj,         sifgrup,    nazgrup,    vjektr,     gstopa,     mstopa,     gstopai,    mstopai     ) values (?,?,?,?,?,?,?,?,?,?)");
                stmt.setInt(1,Integer.parseInt(p_poduzece));
                // The target year is parsed from the field text that ctrl_pod has just checked.
                stmt.setInt(2,Integer.parseInt(w_godina1.getText()));

                stmt.setInt(3,rs.getInt("oj"));
                stmt.setInt(4,rs.getInt("sifgrup"));
                stmt.setString(5,rs.getString("nazgrup"));
                stmt.setInt(6,rs.getInt("vjektr"));

                stmt.setDouble(7,rs.getDouble("gstopa"));
                stmt.setDouble(8,rs.getDouble("mstopa"));
                stmt.setDouble(9,rs.getDouble("gstopai"));
                stmt.setDouble(10,rs.getDouble("mstopai"));


                // All inserts run in one transaction; a failure midway rolls back the rows already
                // inserted, so the year stays empty for the next ctrl_pod.
                stmt.executeUpdate();
                stmt.close();
            }
    // Commit runs only after every row is inserted; if the source year has no rows, nothing is
    // inserted, yet the commit and the green message still happen.
    con.commit();
    con.setAutoCommit(autoCommit);

    poruka.setForeground (Color.green.darker() );
    poruka.setText("Podaci dodani");
    rs.close();
    stmt_read.close();
    return true;
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
      try {
          // Rollback and the auto-commit restore have their own try, so a failure there is printed
          // and the method still returns false.
          con.rollback();
          con.setAutoCommit(autoCommit);
      } catch (Exception e) {
          e.printStackTrace();
      }
    }


   // Only the exception path reaches this return.
   return false;
   } /* ins_prg */


    /** <<--------------------------- Start--- -->>
     * @param args the command line arguments
     */

    public static void main(String[] args) {
    // The arguments go to the constructor unchanged, so the seven-argument rule applies when the
    // program starts.
    Os20p20 tf = new Os20p20(args);
    tf.setVisible(true);
   } /* main */


}
