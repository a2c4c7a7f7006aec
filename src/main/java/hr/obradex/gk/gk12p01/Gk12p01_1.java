/*
 * Shows a Swing form that copies rows of table tkontpl from a source company and year, given on
 * the command line, into a target company and year typed by the user. The constructor reads seven
 * positional arguments, loads settings through IniXml and opens one JDBC connection, kept in con
 * for the life of the window. It then builds the form. Pressing OK runs ctrl_pod, which checks the
 * target fields and looks for a matching tpoduzece row. Only if that passes does it run ins_prg,
 * which does a single INSERT ... SELECT inside a transaction. Closing the window closes the shared
 * connection.
 */
package hr.obradex.gk.gk12p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The frame's own actionPerformed does nothing; each button gets its own anonymous listener in the
 * constructor instead.
 */
public class Gk12p01_1 extends MyJFrame implements ActionListener  {

	private NumberFormat cijeli_brojevi;
	public String           w_prghelp = "Gk12p01_1";

    public String helpDirectory      = "";
    public String databaseDirectory  = "";
    public String sNameOfPdf         = "";
    public String acrobatpath        = "";
    public String pdfDirectory       = "";

    /**
     * Filled from IniXml in the constructor; a key missing from the settings yields the string
     * "N/A", which then reaches the driver load and getConnection.
     */
    public String   dbDriver    = "";
    public String   dbUrl       = "";
    public String   dbUser      = "";
    public String   dbPassword  = "";

    /**
     * Opened once in the constructor and shared by ctrl_pod, ins_prg and the window-close handler.
     * If opening fails it stays null, and the later calls throw inside their own try blocks, so
     * the error is printed and shown in poruka.
     */
    public Connection    con ;

	/**
	 * Filled from positional arguments 0 to 6; p_poduzece and p_godina become the source company
	 * and year shown in the read-only fields.
	 */
	String p_poduzece="0";
	String p_nivo    ="0";
	String p_skladiste="0";
	String p_trgovina="0";
	String p_godina  ="0";
	String p_status  ="0";
	String p_operater="0";

	/**
	 * Status line under the fields: red for validation and SQL errors, darker green after a
	 * successful copy.
	 */
	protected JLabel     poruka ;
	public    String     werrmsg = "";

	/**
	 * w_poduzece and w_godina hold the source company and year and are read-only; w_poduzece1 and
	 * w_godina1 hold the target the user types.
	 */
	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_godina;
	public JFormattedTextField w_poduzece1;
	public JFormattedTextField w_godina1;

	Gk12p01_1  frame;

    /**
     * args must have at least seven elements or the array reads throw. args[0] and args[4] must
     * parse as integers, or Integer.parseInt throws below before the window exists.
     */
    public Gk12p01_1(String[] args) {
      super.setTitle(Fun.Convert("Početno stanje kontnog plana !!"));

      frame            = this;

      // get cmd line
      p_poduzece = args[0];
      p_nivo     = args[1];
      p_skladiste= args[2];
      p_trgovina = args[3];
      p_godina   = args[4];
      p_status   = args[5];
      p_operater = args[6];

      // ini
      try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}

      helpDirectory           = IniXml.opcije.get ("helpDirectory"   , "N/A");
      databaseDirectory       = IniXml.opcije.get ("databaseDirectory"   , "N/A");
      pdfDirectory            = IniXml.opcije.get ("pdfDirectory"    , "N/A");
      acrobatpath             = IniXml.opcije.get ("acrobatpath"     , "N/A");

      dbDriver                = IniXml.opcije.get ("dbDriver"        , "N/A");
      dbUrl                   = IniXml.opcije.get ("dbUrl"           , "N/A");
      dbUser                  = IniXml.opcije.get ("dbUser"          , "N/A");
      dbPassword              = IniXml.opcije.get ("dbPassword"      , "N/A");

      try {
	      String databaseDriverName = dbDriver;
          // The driver class name comes from the settings. Any load or connection error is
          // printed, and the window is still built with con left null.
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
      }

      frame.setSize(550, 240);

      // Create the labels and text fields.

      cijeli_brojevi = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);    

      // The pattern "###0" has no grouping, so a year 2024 is shown as "2024", not "2,024". That
      // keeps the digit-length checks in ctrl_pod working on plain digits.
      DecimalFormat f_format = new DecimalFormat("###0");
      w_poduzece  = new JFormattedTextField(f_format);
      w_godina    = new JFormattedTextField(f_format);
      w_poduzece1 = new JFormattedTextField(f_format);
      w_godina1   = new JFormattedTextField(f_format);

      w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
      w_godina.setValue(new Integer(Integer.parseInt(p_godina)));
      w_poduzece1.setValue(new Integer(0));
      w_godina1.setValue(new Integer(0));

      JLabel   w_poduzeceLabel  = new JLabel(Fun.Convert("[ifra poduze}a : "));
      JLabel   w_godinaLabel    = new JLabel(Fun.Convert("Godina : "));
      JLabel   w_poduzeceLabel1 = new JLabel(Fun.Convert("U poduze}e : "));
      JLabel   w_godinaLabel1   = new JLabel(Fun.Convert("U godinu : "));
      w_poduzeceLabel.setLabelFor(w_poduzece);
      w_godinaLabel.setLabelFor(w_godina);
      w_poduzeceLabel1.setLabelFor(w_poduzece1);
      w_godinaLabel1.setLabelFor(w_godina1);

      w_poduzece.setToolTipText(Fun.Convert("[ifra poduze}a iz kojeg se prenose podaci"));
      w_godina.setToolTipText(Fun.Convert("Godina iz koju se prenose podaci"));
      w_poduzece1.setToolTipText(Fun.Convert("[ifra poduze}a u koje se prenose podaci"));
      w_godina1.setToolTipText(Fun.Convert("Godina u koju se unose podaci"));

      w_poduzeceLabel.setDisplayedMnemonic('P');

      // The source fields cannot be edited, and the focus listener below moves focus off the
      // source company field as soon as it gains it.
      w_poduzece.setEditable(false);
      w_godina.setEditable(false);

      w_poduzece.setColumns(5);
      w_godina.setColumns(5);
      w_poduzece1.setColumns(5);
      w_godina1.setColumns(5);
      
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)); 

     // dodavanje FocusListener na w_poduzece, Ako sam u polju, postavi fokus na w_poduzece1
     w_poduzece.addFocusListener(new FocusAdapter() {
		    // Whenever the source company field gains focus, whether by tab or by click, focus
		    // moves on to the target company field.
		    public void focusGained(FocusEvent e) {
			  w_poduzece1.requestFocus();
			}
     });

      //Lay out the text controls and the labels.
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();

      textControlsPane.setLayout(gridbag);

      // labele u prvom stupcu
      c.anchor = GridBagConstraints.EAST;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0;

      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_poduzeceLabel, c);
      textControlsPane.add(w_poduzeceLabel);

      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_godinaLabel, c);
      textControlsPane.add(w_godinaLabel);

      c.gridx = 0;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_poduzeceLabel1, c);
      textControlsPane.add(w_poduzeceLabel1);

      c.gridx = 0;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_godinaLabel1, c);
      textControlsPane.add(w_godinaLabel1);

      // polja u drugom stupcu
      c.anchor = GridBagConstraints.WEST;

      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_poduzece, c);
      textControlsPane.add(w_poduzece);

      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_godina, c);
      textControlsPane.add(w_godina);

      c.gridx = 1;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_poduzece1, c);
      textControlsPane.add(w_poduzece1);

      c.gridx = 1;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_godina1, c);
      textControlsPane.add(w_godina1);

      // REMAINDER makes the message span both columns. gridy 14 only needs to be below row 3,
      // because GridBagLayout gives empty rows no height, so poruka sits directly under the last
      // field.
      c.gridwidth = GridBagConstraints.REMAINDER; //last
      c.anchor = GridBagConstraints.CENTER;

      c.gridx = 0;
      c.gridy = 14;

      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);

      textControlsPane.setBorder(
               BorderFactory.createCompoundBorder(
                               BorderFactory.createTitledBorder(""),
                               BorderFactory.createEmptyBorder(5,5,5,5)));

      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);

      leftPane.add(textControlsPane);

      // buttons at bottom
      JPanel p = new JPanel();
      JButton wok    ;   wok     = new JButton("OK");
      JButton wcancel; wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp  ;   whelp   = new JButton(Fun.Convert("Pomo}"));

      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_C);
      whelp.setMnemonic(KeyEvent.VK_H);

      wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            poruka.setText(" ");
            // The old message is cleared first, so a stale error does not remain after a
            // successful run. The insert happens only when every check in ctrl_pod passes.
            if (ctrl_pod()) ins_prg();
        }
      });
      
      wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // Resets only the target fields; the source values from the command line stay.
            clear_data();
        }
      });

      whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
                String[] ppp = new String[1];
                // The help file path is helpDirectory plus the program name, so helpDirectory
                // "/help" gives "/help/Gk12p01_1.pdf", which is passed to Fun.run.
                ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
                try {Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}
          }
      });

      p.add(wok);
      p.add(wcancel);
      p.add(whelp);
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);
               
      // Closes the shared connection when the window closes. An error, including a connection that
      // never opened, is printed and not shown to the user.
      frame.addWindowListener (new WindowAdapter () {
           public void windowClosing (WindowEvent e) {
           try {
               con.close();
           } catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
           }
        }	
      });
      
      //Put everything together.
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);
 
      setContentPane(contentPane);
        
      Fun.center(this);
    }
    public void actionPerformed(ActionEvent e) {}

    /**
     * Sets the target company and year back to 0 and returns focus to the target company field; it
     * always returns true.
     */
    private boolean clear_data() {

       w_poduzece1.setValue(new Integer(0));
       w_godina1.setValue(new Integer(0));

       w_poduzece1.requestFocus();

       return true;
    }

    // kontrola poduzeca ne smije biti 0 ili prazno
    private boolean ctrl_pod() {
    	
      if (w_poduzece1.getText().trim().length() == 0) {
         w_poduzece1.requestFocus();
         poruka.setForeground(Color.red);  
         poruka.setText(Fun.Convert("Unos {ifre poduzeca je obavezan"));
         return false;
      }
      if (w_poduzece1.getText().trim().compareTo("0") == 0) {
         w_poduzece1.requestFocus();
         poruka.setForeground(Color.red);  
         poruka.setText(Fun.Convert("[ifra poduze}a ne mo`e biti 0 !"));
         return false;
      }
      if (w_poduzece1.getText().trim().length() > 4) {
         w_poduzece1.requestFocus();
         poruka.setForeground(Color.red);  
         poruka.setText(Fun.Convert("[ifra poduze}a smije imati najvi{e 4 znamenki"));
         return false;
      }
      if (w_godina1.getText().trim().length() == 0) {
         w_godina1.requestFocus();
         poruka.setForeground(Color.red);  
         poruka.setText(Fun.Convert("Unos godine obavezan"));
         return false;
      }
      if (w_godina1.getText().trim().length() != 4) {
         w_godina1.requestFocus();
         poruka.setForeground(Color.red);  
         poruka.setText(Fun.Convert("Godina mora imati 4 znamenke"));
         return false;
      }

      // kontrola dali je otvorena godina za poduzece
      try {
        // Binds the field text as strings. The target passes when at least one tpoduzece row
        // exists for that company and year; the row's contents are not read.
        String sql = "select * from " + "tpoduzece where "   +
                     "      poduzece = ?" + 
                     " and  godina   = ?" ;
                 
        PreparedStatement stmt_read   = con.prepareStatement (sql); 
        stmt_read.setString(1, w_poduzece1.getText());
        stmt_read.setString(2, w_godina1.getText());
        ResultSet rs = stmt_read.executeQuery(); 
       
        // No row means no year is open for that company, so the copy is refused. The result set
        // and statement are closed in both branches before returning.
        if (!rs.next()) {
            w_poduzece1.requestFocus();
            poruka.setForeground(Color.red);  
            poruka.setText(Fun.Convert("Nije otvorena godina za poduze\u0107e  !!"));
            rs.close ();
            stmt_read.close();            
            return false; // nije otvorena godina za poduzece
        } else {
        rs.close ();
        stmt_read.close();
        }
      } catch (Exception sqle) {
        sqle.printStackTrace();System.out.println(sqle.getMessage());
        poruka.setForeground(Color.red);
        poruka.setText(String.valueOf(sqle.getMessage()));
        return false;
      }

      return true;
    }

    // prijenos kontnog plana u odabrano poduzece i godinu
    private boolean ins_prg() {
    	
      try {        
        // start transaction
        con.setAutoCommit(false);
        
        // Copies each row of the source company and year (parameters 3 and 4), with company and
        // year replaced by the target values (parameters 1 and 2). It skips rows whose oznaka and
        // konto already exist for the target (parameters 5 and 6), so a second run with the same
        // values adds nothing. With no column list, the 14 selected values map by position onto
        // the columns of tkontpl.
        PreparedStatement stmt = con.prepareStatement(
       		    "insert into tkontpl "    +
        		"select    "              +
        		"    	?,    "            +
        		"    	?,    "            +
        		"    	t1.oznaka,    " +
        		"    	t1.konto,     " +
        		"    	t1.nazkon,    " +
        		"    	t1.pogonsko,    " +
        		"    	t1.podbil,      " +
        		"    	t1.dali_rj,     " +
        		"    	t1.dalivt,      "  +
        		"    	t1.dali_plan_nab,    " +
        		"    	t1.siforgj,       " +
        		"    	t1.dali_izvor,    " +
        		"    	t1.pilir,         " +
        		"    	t1.pogonskod      " +
        		"from tkontpl t1      "  +  
             "  where    "                +
        		"	t1.poduzece = ? and    "     +
            	"	t1.godina   = ? and    "     +
            	"	not exists(    "           +
            	"	select 1 from tkontpl    "   +
            	"	where tkontpl.poduzece=? and    "              +
            	"	      tkontpl.godina=? and  "                  +
            	"		      "  +
            	"	      tkontpl.oznaka=t1.oznaka and        "    +
            	"	      tkontpl.konto=t1.konto              "    +
            	"	limit 1)" ); 

            	// Fun.Str2Int converts the field text to the bound integers. For example, source
            	// 5/2023 and target 7/2024 bind as 7, 2024, 5, 2023, 7, 2024, so the rows of
            	// company 5 for 2023 are inserted as company 7 for 2024.
            	stmt.setInt(1, Fun.Str2Int(w_poduzece1.getText()));       
            	stmt.setInt(2, Fun.Str2Int(w_godina1.getText())); 
            	
            	stmt.setInt(3, Fun.Str2Int(w_poduzece.getText()));       
            	stmt.setInt(4, Fun.Str2Int(w_godina.getText()));
            	
            	stmt.setInt(5, Fun.Str2Int(w_poduzece1.getText()));
            	stmt.setInt(6, Fun.Str2Int(w_godina1.getText()));

  	        stmt.executeUpdate();                                                 
		stmt.close();       
        // After the commit, autocommit is switched back on, so the next validation query in
        // ctrl_pod runs outside any open transaction.
        con.commit();
        con.setAutoCommit(true);
	        
        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci dodani");

        return true;
      } catch (Exception sqle) {
        // Rollback and autocommit restore are each attempted, with any failure ignored. The
        // original exception's message is then shown in darker red, and false is returned.
        try {con.rollback();} catch (SQLException e) {}
        try {con.setAutoCommit(true);} catch (SQLException e) {}
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        poruka.setForeground(Color.red.darker());
        poruka.setText(sqle.getMessage());
	    return false;
      }
    }

  /**
   * The constructor builds the whole form from the arguments; the window is made visible only
   * after that.
   */
  public static void main(String[] args) {
         Gk12p01_1 tf = new Gk12p01_1(args);
         tf.setVisible(true);
  }
}
