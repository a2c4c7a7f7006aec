/*
 * Opens a window for editing one existing row of the tvrplac table, chosen by the code in args[7]
 * and the company in args[0]. The constructor reads settings through IniXml and opens the JDBC
 * connection. It reads the OK.ALL flag, builds the input fields, loads the row into them and lays
 * them out. The OK button runs ctrl_plac, then upd_sifplac, then tells the parent window to
 * refresh. Clear resets the fields and Help opens a PDF. The connection is shared by the load, the
 * flag read and the update, and it is closed when the window closes.
 */
package hr.obradex.mpvp.mp07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Teftpos_Combo;
import hr.obradex.util.TipOk_Combo;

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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * <p>  Mijenjanje vrste placanja  </p>
 *
 */
public class Mp07p01_2 extends MyJFrame implements ActionListener {
    
	/**
	 * Base name of the help PDF: the Help button opens helpDirectory + "/" + w_prghelp + ".pdf",
	 * e.g. "<helpDirectory>/Mp07p01_2.pdf".
	 */
	public String w_prghelp = "Mp07p01_2";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    /**
     * Driver class, URL and credentials come from IniXml options in the constructor and are used
     * only there to open con.
     */
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * Single connection opened in the constructor and used by Fun.read_chk, the initial select and
     * upd_sifplac; the window listener closes it on windowClosing.
     */
    public Connection con;
    /**
     * The context values come from args[0] to args[6]; w_poduzece is parsed as an int for SQL and
     * read_chk, so it must hold integer text.
     */
    public String w_poduzece = "0";
    public String w_nivo  = "0";
    public String w_skladiste  = "0";
    public String w_trgovina = "0";
    public String w_godina   = "0";
    public String w_status   = "0";
    public String w_operater = "";
         
    
    /**
     * Status line under the form: red for validation and save errors, dark green after a
     * successful update.
     */
    protected JLabel poruka;
    public String werrmsg = "";
    /**
     * Code of the edited row; it is read-only and goes into the WHERE clause of the update.
     */
    public JFormattedTextField w_sifplac;
    public JFormattedTextField w_nazplac;
    public JFormattedTextField w_statusv;
    public JFormattedTextField w_oznfis;
    public JFormattedTextField w_eracun;
    public JFormattedTextField w_tipuok;
    public JFormattedTextField w_sifpos;
    Mp07p01_2 f1;
    /**
     * May be null; when set, its pomrefresh is called after every successful save.
     */
    Mp07p01 parent = null;
    /**
     * Kept as a field so the OK listener can disable it after a save.
     */
    JButton wok = null;
    /**
     * 1 shows the tipuok row and makes it mandatory in ctrl_plac; any other value hides the row
     * and skips that check.
     */
    int ima_li_OK = 0;

    /**
     * args needs at least eight entries: indexes 0-6 are the context values and index 7 is the row
     * code. The steps run in order: settings, connection, flag, fields, row load, layout.
     */
    public Mp07p01_2(String[] args, Mp07p01 prnt) {
        super.setTitle("Mijenjanje vrste pla\u0107anja");
        parent = prnt;
        f1 = this;
        f1.setSize(750, 300);
        Fun.center(this);
        
        w_poduzece =  args[0];
        w_nivo     =  args[1];
        w_skladiste=  args[2];
        w_trgovina =  args[3];
        w_godina   =  args[4];
        w_status   =  args[5];
        w_operater =  args[6];
        
    	// The settings must be loaded before IniXml.opcije is read below; a failure is only
    	// printed and construction goes on.
    	try
        {
           IniXml.IniXml();
        }
        catch (Exception ep)
        {
           ep.printStackTrace();
        }
		
	    // Each read passes "N/A" as the fallback value for its key.
	    helpDirectory    	= IniXml.opcije.get("helpDirectory","N/A");
	    databaseDirectory 	= IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath         = IniXml.opcije.get("acrobatpath","N/A");
	    dbDriver            = IniXml.opcije.get("dbDriver","N/A");
	    dbUrl               = IniXml.opcije.get("dbUrl","N/A");
	    dbUser              = IniXml.opcije.get("dbUser","N/A");
	    dbPassword          = IniXml.opcije.get("dbPassword","N/A");
    
        
        // Loads the driver class by name, then connects; any failure is printed and the
        // constructor continues.
        try {
		    String databaseDriverName = dbDriver;
	        Class.forName(databaseDriverName).newInstance();
	        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	       }
	       catch (Exception sqle) {
	              sqle.printStackTrace();
	              System.out.println(sqle.getMessage() );
	       } 
        
        // Closes the shared connection when the user closes the window; errors from close are
        // ignored.
        f1.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                  con.close();   
                }
                catch (Exception e1) {
                	  
                }  	
            }
        });

        // Reads the OK.ALL check for this company over con; the result decides the tipuok row
        // layout and validation.
        ima_li_OK = Fun.read_chk (Integer.parseInt(w_poduzece), "OK.ALL", 1, con );
        
        // "#0" has no grouping separator, so the field text stays plain digits that
        // Integer.parseInt in upd_sifplac can read.
        DecimalFormat f_sifplac  = new DecimalFormat("#0");
        w_sifplac = new JFormattedTextField(f_sifplac);
        w_sifplac.setValue(new Integer(0));
        JLabel l_sifplac = new JLabel(Fun.Convert("[ifra pla}anja : ")); 
        w_sifplac.setToolTipText(Fun.Convert("[ifra pla}anja"));
        w_sifplac.setColumns(3);
        
        w_nazplac = new JFormattedTextField();
        w_nazplac.setValue(new String(""));
        JLabel l_nazplac = new JLabel(Fun.Convert("Naziv pla}anja : ")); 
        w_nazplac.setToolTipText(Fun.Convert("Naziv pla}anja"));
        w_nazplac.setColumns(35);

        DecimalFormat f_statusv  = new DecimalFormat("#0");
        w_statusv = new JFormattedTextField(f_statusv);
        JLabel l_statusv = new JLabel(Fun.Convert("Status")); 
        w_statusv.setToolTipText(Fun.Convert("Status 0-Aktivan 1-Neaktivan "));
        w_statusv.setColumns(5);

        w_oznfis = new JFormattedTextField();
        w_oznfis.setValue(new String(""));
        JLabel l_oznfis = new JLabel(Fun.Convert("Oznaka za fiskalizaciju : ")); 
        w_oznfis.setToolTipText(Fun.Convert("G \u2013 gotovina,K \u2013 kartice,C \u2013 \u010dek,T \u2013 transakcijski ra\u010dun,O \u2013 ostalo(vi\u0161e na\u010dina pla\u0107anja  i sve ostalo)"));
        w_oznfis.setColumns(1);
        
        DecimalFormat f_eracun  = new DecimalFormat("#####0");
        w_eracun = new JFormattedTextField(f_eracun);
        w_eracun.setValue(new Integer(0));
        JLabel l_eracun = new JLabel(Fun.Convert("[ifra za E-ra\u010dun : ")); 
        w_eracun.setToolTipText(Fun.Convert("[ifra pla}anja za e-ra\u010dun (40 za transkacijski ra\u010dun ( UNCL4461 )"));
        w_eracun.setColumns(5);
        
        // Reuses the same DecimalFormat instance as w_sifplac.
        w_tipuok = new JFormattedTextField(f_sifplac);;
        w_tipuok.setColumns(1);
        w_tipuok.setValue(new Integer(0)); 
        JLabel l_tipuok = new JLabel(Fun.Convert("Tip u obrtni\u010dkim knjigama : ")); 
        l_tipuok.setLabelFor(w_tipuok);
        w_tipuok.setToolTipText(Fun.Convert("Tip u obrtni\u010dkim knjigama"));
        // The combo is built around w_tipuok; it is added to the form only when ima_li_OK is 1.
        TipOk_Combo Ctip = new TipOk_Combo(w_tipuok, 25);
        
        DecimalFormat f_sifpos   = new DecimalFormat("#0");
        w_sifpos  = new JFormattedTextField(f_sifpos);
        // Receives the company code converted through Fun.Str2Int.
        Teftpos_Combo Csifpos = new Teftpos_Combo(w_sifpos, 30, Fun.Str2Int(w_poduzece));
        w_sifpos.setValue(new Integer(0));
        JLabel l_sifpos = new JLabel("\u0160ifra POS-a : ");
        l_sifpos.setLabelFor(w_sifpos);
        w_sifpos.setToolTipText("\u0160ifra EftPOS ure\u0111aja");
        w_sifpos.setColumns(3);
        // Shows the code from args[7]; non-integer text throws NumberFormatException here, and
        // that exception is not caught in the constructor.
        w_sifplac.setValue(new Integer(Integer.parseInt(args[7]))); 
        
        poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));        
        
           // Loads the current values for this code and company. If a row matches, every editable
           // field is filled. If none matches, a red message is shown and the fields keep their
           // defaults of 0 or empty. SQL errors are only printed.
           String sql = "";
          try {
               sql = "select * from tvrplac " +
                     "        where sifplac = ?" +
                     "        and poduzece  = ?";
               
               PreparedStatement stmt_read = con.prepareStatement(sql);
               stmt_read.setInt(1, Integer.parseInt(args[7].trim()));
               stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
               ResultSet rs = stmt_read.executeQuery();
               if (rs.next()) {
                   w_nazplac.setValue(rs.getString("nazplac"));
                   w_statusv.setValue(new Integer(rs.getInt("status")));
                   w_oznfis.setValue(rs.getString("oznfis"));
                   w_eracun.setValue(Fun.myGetInt (rs, "e_racun_vrplac"));
                   w_tipuok.setValue(new Integer(rs.getInt("tip_u_ok")));
                   w_sifpos.setValue(new Integer(rs.getInt("sifpos")));
               } else {
              	  
                  poruka.setForeground(Color.red);				   
                  poruka.setText(Fun.Convert("Vrsta pla}anja misteriozno nestala postoji !! "));
               }
               rs.close();
               stmt_read.close();
              }
              catch (Exception sqle) { // sql exception
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
              }        
    
        // The code cannot be edited, so the update always targets the row that was loaded.
        w_sifplac.setEditable(false); 
        
        // Two-column grid: labels go in column 0 anchored EAST and fields in column 1 anchored
        // WEST, in rows 0-5, with an optional row 6.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets.top = 5;

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifplac, c);
        textControlsPane.add(l_sifplac);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nazplac, c);
        textControlsPane.add(l_nazplac);
        
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_statusv, c);
        textControlsPane.add(l_statusv);
        
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_oznfis, c);
        textControlsPane.add(l_oznfis);
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_eracun, c);
        textControlsPane.add(l_eracun);

        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifpos, c);
        textControlsPane.add(l_sifpos);   
        
        c.anchor = GridBagConstraints.WEST;

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifplac, c);
        textControlsPane.add(w_sifplac);
        
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazplac, c);
        textControlsPane.add(w_nazplac);
        
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_statusv, c);
        textControlsPane.add(w_statusv);
        
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_oznfis, c);
        textControlsPane.add(w_oznfis);
        
        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_eracun, c);
        textControlsPane.add(w_eracun);        
        
        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpos, c);
        textControlsPane.add(w_sifpos);        
        
        // Csifpos goes into the same cell (1,5) as w_sifpos but is anchored EAST, so both sit on
        // the POS row.
        c.anchor = GridBagConstraints.EAST;
        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpos, c);
        textControlsPane.add(Csifpos);            
        
        c.anchor = GridBagConstraints.WEST;
        
        // The tipuok label, field and combo take row 6, columns 0-2, only for companies where the
        // OK.ALL check returned 1.
        if (ima_li_OK == 1) {
	        c.gridx = 0;
	        c.gridy = 6;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(l_tipuok, c);
	        textControlsPane.add(l_tipuok);
	        
	        c.gridx = 1;
	        c.gridy = 6;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(w_tipuok, c);
	        textControlsPane.add(w_tipuok);
	        c.gridx = 2;
	        c.gridy = 6;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(Ctip, c);
	        textControlsPane.add(Ctip);
        }
        
        // The message spans all columns at row 14; GridBagLayout gives empty rows no height, so it
        // sits right under the last filled row.
        c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 14;
        gridbag.setConstraints(poruka,c);
		textControlsPane.add(poruka);
       
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
												BorderFactory.createTitledBorder(""),
												BorderFactory.createEmptyBorder(5,5,5,5)));

//--------------------------------   
// Left top panel definition end  
//------------------------------ 
		
        JPanel leftPane = new JPanel();
        // A vertical box wraps the bordered grid so it stacks above the button row.
        BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        
//--------------------------------   
// Buttons panel definition begin  
//------------------------------ 
		
        JPanel p = new JPanel();
        // OK, Clear and Help buttons with Alt mnemonics O, C and H.
        wok = new JButton("OK");
        final JButton wcancel = new JButton(Fun.Convert("Clear")); 
        final JButton whelp = new JButton(Fun.Convert("Pomo}"));   
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
        // Clears the old message, then validates. A failed check leaves its own message and
        // nothing is saved.
        wok.addActionListener(new  ActionListener() {
        	public void actionPerformed (ActionEvent e) {

                poruka.setText(" ");
                if (ctrl_plac()) {
                    if (!upd_sifplac()) {
                        poruka.setForeground(Color.red);
                        poruka.setText("Gre\u0161ka kod spremanja podataka !! ");
                        return;
                    }
                    // The parent is refreshed only after the update has succeeded, so it reloads
                    // the values just written.
                    if (parent != null) {
                    	parent.pomrefresh();
                    }
              	    // wok is disabled only after upd_sifplac succeeds; when it returns false the
              	    // button stays enabled so the save can be retried from this window.
              	    w_nazplac.setEnabled(false);
              	    wok.setEnabled(false);
                }
            }
        });

        // Clear only resets the fields on screen; nothing is written to the database.
        wcancel.addActionListener(new  ActionListener() {
        	public void actionPerformed (ActionEvent e) {
        	    clear_data();
        	}
        });		
               
        // Passes a one-element array with the PDF path to Fun.run; exceptions are printed and the
        // window stays open.
        whelp.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent A) {
                                                                                                                                                               
                  String[] ppp = new String[1];

                   ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
                   try {
                    Fun.run(ppp);
                   }
                   catch (Exception e) {
                    e.printStackTrace();
                   }
                  }
                  });               
        p.add(wok);
        p.add(wcancel);
        p.add(whelp);
        
        // The three buttons are placed side by side.
        BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        
        // Stacks the form above the buttons and centers the window again once its content is set.
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
       
        setContentPane(contentPane);
        Fun.center(this);

    }

    /**
     * Required by ActionListener; empty, because each button has its own anonymous listener.
     */
    public void actionPerformed(ActionEvent e) {
    	
    }
    
    /**
     * Resets the numeric fields and the name to 0 or empty; the read-only code is kept.
     * w_oznfis is not cleared. Always returns true.
     */
    private boolean clear_data() {

        w_nazplac.setValue(new String(""));
        w_statusv.setValue(new Integer(0)); 
        w_eracun.setValue(new Integer(0));
        w_tipuok.setValue(new Integer(0));
        w_sifpos.setValue(new Integer(0));
    	
        return true;
    	
    }    

       /**
        * Checks run in order and stop at the first failure, which sets poruka and returns false.
        * First, the name must not be blank. Second, the trimmed w_oznfis must equal exactly G, K,
        * C, T or O. Third, when ima_li_OK is 1, tipuok must be set.
        */
       private boolean ctrl_plac () {

         if (w_nazplac.getText().trim().length() == 0) {
             w_nazplac.requestFocus();
             poruka.setText(Fun.Convert("Naziv pla}anja obavezan"));
             return false;
         }
         // The comparison is case-sensitive, so "g" is rejected even though upd_sifplac would
         // uppercase it.
         if (w_oznfis.getText().trim().compareTo("G") != 0 && w_oznfis.getText().trim().compareTo("K") != 0 &&  w_oznfis.getText().trim().compareTo("C") != 0 &&  w_oznfis.getText().trim().compareTo("T") != 0 && w_oznfis.getText().trim().compareTo("O") != 0) {
                 poruka.setForeground(Color.red);            
                 poruka.setText(Fun.Convert("Oznaka za fiskalizaciju vrste pla\u0107anja mora bit G,K,C,T ili O !! "));
                 return false;
         }
         
         // A value of "0" or empty counts as missing; a row loaded with tip_u_ok 0 must be changed
         // before it can be saved.
         if (ima_li_OK == 1 && (w_tipuok.getText().trim().compareTo("0") == 0 
        		 || w_tipuok.getText().trim().compareTo("") == 0) ) {
        	 w_tipuok.requestFocus();
             poruka.setText(Fun.Convert("Za korisnike koji koriste program 'Obrtni\u010dke knjige' ovo polje je obavezno!"));
        	 return false;
         }
         
         return true;
        }
       
    /**
     * Writes every editable field back to the tvrplac row matching the code and company. It
     * returns true and shows a green message on success. Any exception, including
     * NumberFormatException from a numeric field, is printed and returns false, so the OK handler
     * shows the save error.
     */
    private boolean upd_sifplac()
    {
         try {
        PreparedStatement stmt = con.prepareStatement(
             "update tvrplac " +
             "    set nazplac =  ? ,"+
             "        status  =  ? ,"+
             "        oznfis  =  ? ,"+
             "        e_racun_vrplac = ?, " +
             "        tip_u_ok =? , " +
             "        sifpos = ?  " +
             " where sifplac  = ? "+
             "   and poduzece = ? ");
       
         // The name is stored as typed, untrimmed; the blank check in ctrl_plac uses only a
         // trimmed copy.
         stmt.setString(1, w_nazplac.getText()); 
         // The status and e_racun text are parsed untrimmed; their formats have no grouping, so
         // text such as "40" parses to 40.
         stmt.setInt(2,Integer.parseInt(w_statusv.getText())); 
         // The fiscal mark is stored trimmed and uppercased.
         stmt.setString(3, w_oznfis.getText().trim().toUpperCase()); 
         stmt.setInt(4,Integer.parseInt(w_eracun.getText())); 
         stmt.setInt(5,Integer.parseInt(w_tipuok.getText().trim())); 
         stmt.setInt(6,Integer.parseInt(w_sifpos.getText().trim())); 
         // Parameters 7 and 8 bind the key in the same order as the WHERE clause: code first, then
         // company.
         stmt.setInt(7,Integer.parseInt(w_sifplac.getText().trim())); 
         stmt.setInt(8,Integer.parseInt(w_poduzece.trim())); 
         stmt.executeUpdate();
         poruka.setForeground(Color.green.darker());
         poruka.setText("Podaci promijenjeni");

         stmt.close();
         return true;
         }
       catch (Exception sqle) { // sql exception
              sqle.printStackTrace();
              System.out.println(sqle.getMessage() );
              return false;
       } 
    } 
        
      
    /**
     * Its signature differs from main(String[]), so this is not a JVM launch entry point; the
     * caller passes args and the parent window.
     */
    public static  void main(String[] args, Mp07p01 prnt ) {
        Mp07p01_2 tf = new Mp07p01_2(args, prnt);
        // The frame is shown only after the constructor has loaded the row and built the layout.
        tf.setVisible(true);
    }


    
    
}
