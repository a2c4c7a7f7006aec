/*
 * Swing form that records a customer contract (customer code, contract date, discount and DVO) as
 * one row in table tugovori for the company passed in args[0]. main builds one frame from the
 * command-line arguments, then main_1 loads settings through IniXml, opens the static JDBC
 * connection con and builds and shows a second frame. On Ok, the four fields are checked by
 * Fun.ctrl_Unos_Ob; if all pass, ins_data looks for an existing row with the same company,
 * customer and date, inserts one only if none is found, reports the result in poruka and resets
 * the fields. Because con is static and set only in main_1, a connection must be opened before Ok
 * is pressed.
 */
package hr.obradex.mpvp.vp01p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp01p03_1 extends MyJFrame implements ActionListener {
	
	public String w_prghelp     = "Vp01p03_1";	
	public String helpDirectory    = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl    = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Static so the connection opened in main_1 is seen by the frame that main_1 creates; it stays
	 * null if the connection fails, and ins_data then fails inside its try and returns false.
	 */
	public static Connection con;
	public String naziv_cjenika = "";
	
	public JFrame frame;
	/**
	 * Context values copied from args[0]..args[6]; p_poduzece is parsed as an int for both SQL
	 * statements and is also passed to the partner combo.
	 */
	public String p_poduzece="0",
				  p_nivo="0",
				  p_skladiste="0",
                  p_trgovina ="0",
                  p_godina="0", 
                  p_status="0",
	              p_operater="";
    public String w_filter="";
	protected JLabel  poruka;
	public String werrmsg = " ";
    public JFormattedTextField w_sifpart,w_datvaz,w_rabat,w_dvo,w_datumdo; 
    JLabel w_sifpartLabel = null;
	JLabel w_datvazLabel = null;
	JLabel w_rabatLabel = null;
	JLabel w_dvoLabel = null;
    public Tpartner_Combo       Csifpart;
    public static JComponent p_artikal;
    
    /**
     * Needs at least seven arguments; fewer cause an ArrayIndexOutOfBoundsException on the first
     * missing index.
     */
    public Vp01p03_1 (String [] args) {
	
        super.setTitle("Unos ugovora");
        p_poduzece=args[0];
        p_nivo=args[1];
        p_skladiste=args[2];
        p_trgovina=args[3];
        p_godina=args[4];
        p_status=args[5];
        p_operater = args[6];
        
        DecimalFormat f_sifpart   = new DecimalFormat("#####0");
    	DecimalFormat f_dvo    = new DecimalFormat("##0");
    	// Locale.US forces '.' as the decimal separator, so the text later read by
    	// Double.parseDouble in ins_data parses.
    	DecimalFormat f_rabat = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
    	w_sifpart      = new JFormattedTextField(f_sifpart);
    	// The dd.MM.yyyy pattern fixes the character positions that ins_data uses to split the
    	// date text.
    	w_datvaz = new JFormattedTextField(new SimpleDateFormat ("dd.MM.yyyy"));
    	w_rabat      = new JFormattedTextField(f_rabat);
    	w_dvo      = new JFormattedTextField(f_dvo);
       	// These starting values (customer 0, today, discount 0.00, DVO 1) are the same ones
       	// clear_data restores after each save.
       	w_sifpart.setValue(new Integer(0));
    	w_datvaz.setValue(new Date());
    	w_rabat.setValue(new Double(0.00));
    	w_dvo.setValue(new Integer(1));
    	// The combo gets the customer-code field, the number 15 and the company code.
    	Csifpart = new Tpartner_Combo (w_sifpart,15,p_poduzece);
    	w_sifpartLabel      = new JLabel(Fun.Convert("Šifra kupca "));
    	w_datvazLabel       = new JLabel(Fun.Convert("Datum ugovora"));
        w_rabatLabel        = new JLabel(Fun.Convert("Rabat "));
        w_dvoLabel        = new JLabel(Fun.Convert("DVO"));
        w_sifpartLabel.setLabelFor(w_sifpart);
        w_datvazLabel.setLabelFor(w_datvaz);
        w_rabatLabel.setLabelFor(w_rabat);
        w_dvoLabel.setLabelFor(w_dvo);
        w_sifpart.setToolTipText(Fun.Convert("Šifra kupca "));
        w_datvaz.setToolTipText(Fun.Convert("Datum ugovora"));
        w_rabat.setToolTipText(Fun.Convert("Rabat "));
        w_dvo.setToolTipText(Fun.Convert("DVO "));
        w_sifpart.setColumns(4);
        w_datvaz.setColumns(6);
        w_rabat.setColumns(3);
        w_dvo.setColumns(2);
        //postavljanje poruke 
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    	// ---------------------- Dio sa tekstualnim podacima           
	    JPanel textControlsPane = new JPanel();
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();
	    c.insets.left=5;
	    textControlsPane.setLayout(gridbag);
        // -------------------------
	    c.anchor = GridBagConstraints.WEST;
	    c.fill =  GridBagConstraints.NONE;      //reset to default
	    c.weightx = .0;                //reset to default
	    c.weighty = .0;                //reset to default

	    c.gridx = 0;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifpartLabel, c);
	    textControlsPane.add(w_sifpartLabel);
	    c.gridx = 1;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifpart, c);
	    textControlsPane.add(w_sifpart);
	    c.gridx = 2;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(Csifpart, c);
	    textControlsPane.add(Csifpart);
	    
        // -------------------------
	    c.gridx = 0;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datvazLabel, c);
	    textControlsPane.add(w_datvazLabel);
	    c.gridx = 1;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datvaz, c);
	    textControlsPane.add(w_datvaz);
	    c.gridx = 0;
	    c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_rabatLabel, c);
	    textControlsPane.add(w_rabatLabel);
	    c.gridx = 1;
	    c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_rabat, c);
	    textControlsPane.add(w_rabat);
	    c.gridx = 0;
	    c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_dvoLabel, c);
	    textControlsPane.add(w_dvoLabel);
	    c.gridx = 1;
	    c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_dvo, c);
	    textControlsPane.add(w_dvo);
	    c.gridwidth = GridBagConstraints.REMAINDER;     //end row
	    c.anchor = GridBagConstraints.CENTER;
	    c.gridx = 0;
	    // Rows 4 to 12 hold no components and collapse to zero height, so the message appears
	    // directly under the DVO row and spans the full width.
	    c.gridy = 13;
	    gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);
        // ---------------------------------------           
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));
        
        //Put everything together, using box layout 
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
       //--------------------------Buttoni nisu u gridbag--------------------------------
	    JPanel p = new JPanel();
	    JButton wok	   = new JButton("Ok");
	    JButton wcancel = new JButton(Fun.Convert("Clear"));
	    JButton whelp = new JButton(Fun.Convert("Pomoć"));
	    whelp.setMnemonic('H');
	    wok.setMnemonic('O');
	    // Events control
	    wok.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	        	// Clears any earlier message before the checks run.
	        	poruka.setText(" ");
	            // The && chain stops at the first check that returns false, so at most one field
	            // is reported at a time; ins_data runs only when all four return true.
	            if  ( Fun.ctrl_Unos_Ob(poruka,w_sifpart,w_sifpartLabel)&&
	            	  Fun.ctrl_Unos_Ob(poruka,w_datvaz,w_datvazLabel)&&
	            	  Fun.ctrl_Unos_Ob(poruka,w_rabat,w_rabatLabel)&&
	            	  Fun.ctrl_Unos_Ob(poruka,w_dvo,w_dvoLabel,3) 
	        		  ) {
	            	ins_data();
	            }	  
	        }
	   });
        
	   wcancel.addActionListener(new ActionListener() {
	       public void actionPerformed(ActionEvent e) {
	      }
	   });

        whelp.addActionListener(new java.awt.event.ActionListener() {
			@Override
		public void actionPerformed(ActionEvent A) {
			
			// The path is built when the button is clicked, so it uses the helpDirectory that
			// main_1 assigns after construction, not the empty value set at creation.
			String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
			try {
				Fun.run(ppp);
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
	    });
        // Add buttons
    	p.add(wok);
        p.add(whelp);
        // Horizontal layout for the buttons
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
	        // -------------------------------------------------------------------------
	        //Create parent
	        JPanel contentPane = new JPanel();
	        
	        // Put everything together
	        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	        contentPane.setLayout(box);
	        contentPane.add(leftPane);
	        contentPane.add(p); 
	        setContentPane(contentPane);

     }

    /**
     * The buttons register their own anonymous listeners, so this method does nothing.
     */
    @Override
	public void actionPerformed(ActionEvent e) {
	}

   /**
    * Resets every input to its constructor default; the result is always true.
    */
   private boolean clear_data() {
	   w_sifpart.setValue(new Integer(0));
       w_datvaz.setValue(new Date());
       w_rabat.setValue(new Double(0.00));
       w_dvo.setValue(new Integer(1));
       return true;
   }
   
  /**
   * Returns true when the lookup runs (whether or not a row was inserted) and false on any
   * exception, in which case the fields keep their values for correction.
   */
  private boolean ins_data() {
	   PreparedStatement stmt = null, stmt_read = null;
	   ResultSet rs = null;
	   try{					
		   stmt = con.prepareStatement(
				"insert into tugovori (poduzece,sifpart,datvaz,rabat,dvo) values (?,?,?,?,?)");	 
		   String sql =                 "select * "
		                              + "         from tugovori "
				                      + "  where poduzece = ?"
		                              + " and "
				                      + "       sifpart  = ? and "
				                      + "       datvaz   = to_date(?,'dd-MM-yyyy')";
		   stmt_read = con.prepareStatement(sql);
		   // The lookup key is company, customer and date; the date text is passed unchanged to
		   // to_date with the format given in the query.
		   stmt_read.setInt(1,Integer.parseInt(p_poduzece));
		   stmt_read.setInt(2,Integer.parseInt(w_sifpart.getText()));
		   stmt_read.setString(3,w_datvaz.getText());
		   rs = stmt_read.executeQuery();
			// A matching row means a contract already exists for that customer and date, so no
			// insert is made and the message is shown in red.
			if (rs.next()) {
					   poruka.setForeground(Color.red);
		               poruka.setText(Fun.Convert("Ugovor za taj datum već postoji"));
			} else {
					   // The field text is dd.MM.yyyy: characters 0–1 are the day, 3–4 the month
					   // and the rest the year. They are rebuilt as yyyy-MM-dd, which is the form
					   // java.sql.Date.valueOf accepts.
					   String ddd    =w_datvaz.getText();
					   String dday   =ddd.substring(0,2);
					   String dmonth =ddd.substring(3,5);
					   String dyear  =ddd.substring(6);
					   String novi_datum1 = dyear + "-" + dmonth + "-" + dday;
					   stmt.setInt(1,Integer.parseInt(p_poduzece));
					   stmt.setInt(2,Integer.parseInt(w_sifpart.getText()));
			   		   stmt.setDate(3,java.sql.Date.valueOf(novi_datum1));
			   		   // trim removes surrounding spaces before parsing the discount; sifpart and
			   		   // dvo are parsed without trimming.
			   		   stmt.setDouble(4,Double.parseDouble(w_rabat.getText().trim()));
			   		   stmt.setInt(5,Integer.parseInt(w_dvo.getText()));
					   stmt.executeUpdate();
					   poruka.setForeground(Color.green.darker());
					   poruka.setText("Podaci dodani");
			}
		    // Runs in both branches, so the fields are reset even when the duplicate message is
		    // shown.
		    clear_data();
		    return true;
	} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println (sqle.getMessage());
				return false;
	    		} finally {
	    			// Each close has its own try, so a failure closing one resource does not skip
	    			// the others.
	    			try { if (rs != null) rs.close(); } catch (Exception e) { }
	    			try { if (stmt_read != null) stmt_read.close(); } catch (Exception e) { }
	    			try { if (stmt != null) stmt.close(); } catch (Exception e) { }
	    		}
    }


	/**
	 * Settings are loaded before the connection is opened, and the connection is opened before the
	 * frame is built; every failure is printed and execution continues.
	 */
	public void main_1 (String [] args) {
	//Naslovne informacije	
    p_poduzece=args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
    p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];
    p_operater = args[6];
    try {
    	   IniXml.IniXml();
    	} catch (Exception ep) {
    		ep.printStackTrace();
    	}
	// A key missing from the settings gives the default "N/A".
	helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl    = IniXml.opcije.get("dbUrl", "N/A");
	dbUser = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	// naziv_cjenika is never assigned here, so the name is pdfDirectory followed by ".pdf".
	sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
	try {
 		  String databaseDriverName = dbDriver;
      	  // Loads the JDBC driver class named in the settings before DriverManager is asked for a
      	  // connection.
      	  Class.forName(databaseDriverName).newInstance();
      	  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
 	      }
	catch (Exception sqle) {
 		 sqle.printStackTrace();
		 System.out.println (sqle.getMessage());
 	      }
	 frame = new Vp01p03_1 (args);
	 ((Vp01p03_1) frame).helpDirectory = helpDirectory;

    frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
        }
    });
    
    frame.setLocation(270, 210);
    frame.setSize(500, 200);
    frame.setVisible(true);

}

    public static void main(String [] args) {
	//Naslovne informacije	
        Vp01p03_1 m = new Vp01p03_1 (args);
        m.main_1 (args);
    }	
}
