/*
 * A Swing dialog collects a processing-number range, an organisational-unit (OJ) code range and a
 * "by OJ" checkbox, then passes them with seven caller-supplied context arguments to Ug20p07_1.
 * The static main builds an instance, whose main_1 loads settings through IniXml and opens a JDBC
 * connection. It then constructs a second instance, which is the window actually shown. That
 * constructor loads the same settings, opens its own connection, prefills both processing fields
 * with the company's highest processing number from GetBroj, and arranges the controls with
 * XmFormLayout. Ok packs the field texts into a 20-slot array, and Help opens a PDF through
 * Fun.run.
 */
package hr.obradex.ug.ug20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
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
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ug20p07 extends MyJFrame implements ActionListener {
        /**
         * Joined to helpDirectory by the Help button to form the help file path.
         */
        public String w_prghelp = "Ug20p07";
        public String helpDirectory = "";
        public String databaseDirectory = "";
        public String sNameOfPdf = "";
        public String acrobatpath = "";
        public String pdfDirectory = "";
		public String dbDriver = "";
        public String dbUrl = "";
        public String dbUser = "";
        public String dbPassword = "";
        /**
         * Connection used by GetBroj; if driver loading or connecting fails it keeps its previous
         * value, and GetBroj then catches the resulting exception and returns 0.
         */
        public Connection con;
        /**
         * Used only in main_1 to build sNameOfPdf, including its trailing space, e.g. pdfDirectory
         * "out/" gives "out/Rekapitulacija bruta po OJ .pdf".
         */
        public String naziv_liste = "Rekapitulacija bruta po OJ ";
		public  JFrame frame;
        /**
         * The seven p_ fields hold args[0] to args[6] in this order, and the Ok handler copies
         * them to the same positions of its parameter array.
         */
        public String p_poduzece = "0";
        public String p_nivo = "0";
        public String p_skladiste = "0";
        public String p_trgovina = "0";
        public String p_godina = "0";
        public String p_status = "0";
        public String p_operater = "";
        public String w_filter = "";
	    public String werrmsg = "";
        protected JLabel poruka = new JLabel(" ");
        /**
         * Each combo is built around the matching OJ text field and the company code.
         */
        public Torgjed_Combo Csifojod;
        public Torgjed_Combo Csifojdo;
        /**
         * Selected by default; Ok sends "1" when checked and "0" otherwise as parameter 8.
         */
        private JCheckBox b_oj;
        private JFormattedTextField w_brobradod;
        private JFormattedTextField w_brobraddo;
        private JFormattedTextField w_sifojod;
        private JFormattedTextField w_sifojdo;

       public Ug20p07(String[] args) {
    	    super.setTitle("Rekapitulacija bruta po OJ");
            // args needs at least seven elements, otherwise an ArrayIndexOutOfBoundsException is
            // thrown before any control exists.
            p_poduzece = args[0];
            p_nivo = args[1];
            p_skladiste = args[2];
            p_trgovina = args[3];
            p_godina = args[4];
            p_status = args[5];
            p_operater = args[6];
            try {
               // The settings must be loaded before the opcije lookups below; a load failure is
               // only printed, and each lookup passes "N/A" as its fallback.
               IniXml.IniXml();
            } catch (Exception ep) {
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
            try {
               String databaseDriverName = dbDriver;
               // Instantiating the driver class by name makes it available to DriverManager; any
               // failure here or in getConnection is only logged, and construction continues.
               Class.forName(databaseDriverName).newInstance();
               con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            
            // Six-digit pattern without grouping, so integers display plainly, e.g. 1234 as "1234"
            // rather than "1,234"; one format object is shared by all four fields.
            DecimalFormat f_brobrad = new DecimalFormat("######");
            w_brobradod = new JFormattedTextField(f_brobrad);
            w_brobraddo = new JFormattedTextField(f_brobrad);
    	    // GetBroj runs one query per call, and both ends start at the same latest number, so
    	    // the default range covers exactly one processing run; 0 appears if the query fails.
    	    w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
    	    w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
         
            w_sifojod = new JFormattedTextField(f_brobrad);
            w_sifojdo = new JFormattedTextField(f_brobrad);
    	    // Default OJ range 1 to 9999 spans every code of up to four digits.
    	    w_sifojod.setValue(new Integer(1));
    	    w_sifojdo.setValue(new Integer(9999));
            Csifojod = new Torgjed_Combo(w_sifojod,15,p_poduzece,40);
	        Csifojdo = new Torgjed_Combo(w_sifojdo,15,p_poduzece,40);
	         
	        b_oj = new JCheckBox();
			JLabel w_brobradodLabel= new JLabel("Od obrade");
			JLabel w_brobraddoLabel= new JLabel("Do obrade");
			JLabel w_sifojodLabel= new JLabel("Od OJ");
			JLabel w_sifojdoLabel= new JLabel("Do OJ");
	        w_brobradodLabel.setLabelFor(w_brobradod);
	        w_brobraddoLabel.setLabelFor(w_brobraddo);
	        w_sifojodLabel.setLabelFor(w_sifojod);
	        w_sifojdoLabel.setLabelFor(w_sifojdo);
	        
	        Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, -5);

		w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
		w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
		w_sifojod.setToolTipText(Fun.Convert("/u0160ifra oj"  ));
		w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra oj"    ));
	   
		b_oj.setToolTipText("Radnike pokazati po OJ?");
		b_oj.setSelected(true);
		w_brobradod.setColumns(6);
		w_brobraddo.setColumns(6);
		w_sifojod.setColumns(6);
		w_sifojdo.setColumns(6);
	  	    
	    JPanel textControlsPane = new JPanel();
	    JButton wok = new JButton("Ok");
	    JButton wcancel = new JButton("Clear");
	    JButton whelp = new JButton( "Pomo\u0107");
	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_O);
	    whelp.setMnemonic(KeyEvent.VK_H);
    	JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.setPreferredSize(new Dimension(590,20)); 
	    // Each string ties one edge or centre of a named component to another component's edge or
	    // the form's, plus an offset in pixels. The names must match the string keys passed to add
	    // below. Rows sit 16 px apart, Csifojod aligns under the "Do obrade" label, and the
	    // buttons are anchored 8 px above the form bottom with Ok ending 20 px left of centre.
	    String[] constraints = { "w_brobradodLabel.top=form.top+20"
	    		                ,"w_brobradodLabel.left=form.left+20"
	    		                ,"w_brobradod.top=w_brobradodLabel.top"
	    		                ,"w_brobradod.left=w_brobradodLabel.right+25"
	    		                ,"w_brobraddoLabel.top=w_brobradodLabel.top"
	    		                ,"w_brobraddoLabel.left=w_brobradod.right+20"
	    		                ,"w_brobraddo.top=w_brobraddoLabel.top"
	    		                ,"w_brobraddo.left=w_brobraddoLabel.right+20"
	    		                ,"w_sifojodLabel.top=w_brobradodLabel.bottom+16"  
	    		                ,"w_sifojodLabel.left=w_brobradodLabel.left" 
	    		                ,"w_sifojod.top=w_sifojodLabel.top"
	    		                ,"w_sifojod.left=w_brobradod.left"
	    		                ,"Csifojod.vcenter=w_sifojodLabel.vcenter"
	    		                ,"Csifojod.left=w_brobraddoLabel.left"
	    		                ,"w_sifojdoLabel.top=w_sifojodLabel.bottom+16"
	    		                ,"w_sifojdoLabel.left=w_sifojodLabel.left"
	    		                ,"w_sifojdo.top=w_sifojdoLabel.top"
	    		                ,"w_sifojdo.left=w_sifojod.left"
	    		                ,"Csifojdo.vcenter=w_sifojdoLabel.vcenter"
	    		                ,"Csifojdo.left=Csifojod.left"
	    		                ,"por.bottom=wcancel.top-4"
	    		                ,"por.hcenter=form.hcenter"
	    		                ,"wok.bottom=form.bottom-8"
	                            ,"wok.right=form.hcenter-20"
	                            ,"wcancel.bottom=wok.bottom"
	                            ,"wcancel.top=wok.top"
	                            ,"wcancel.left=wok.right+4"
	                            ,"whelp.bottom=wcancel.bottom"
	                            ,"whelp.top=wcancel.top"
	                            ,"whelp.left=wcancel.right+4"
	    		                };
	    // The layout resolves the constraint strings against the components added under those
	    // names.
	    XmFormLayout mfm = new XmFormLayout(constraints);
	    mfm.setDebug(false);
	    textControlsPane.setLayout(mfm);
	    textControlsPane.setPreferredSize(new Dimension(300,300)); 
	    textControlsPane.add( "w_brobradodLabel", w_brobradodLabel   );
	    textControlsPane.add( "w_brobradod", w_brobradod   );
	    textControlsPane.add( "w_brobraddoLabel", w_brobraddoLabel   );
	    textControlsPane.add( "w_brobraddo", w_brobraddo   );
	    textControlsPane.add( "w_sifojodLabel", w_sifojodLabel   );
	    textControlsPane.add( "w_sifojod", w_sifojod   );
	    textControlsPane.add( "Csifojod", Csifojod );
	    textControlsPane.add( "w_sifojdoLabel", w_sifojdoLabel   );
	    textControlsPane.add( "w_sifojdo", w_sifojdo   );
	    textControlsPane.add( "Csifojdo", Csifojdo );
        textControlsPane.add("por",por);
	    textControlsPane.add( "wcancel", wcancel   );
	    textControlsPane.add( "whelp", whelp   );
	    textControlsPane.add( "wok", wok   );
	    setContentPane(textControlsPane); 
	   
// --- OK
	    wok.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
                // Twenty slots are allocated, but only indexes 0 to 11 are filled below; the rest
                // stay empty strings so the callee can index them without null checks.
                String[] par={"","","","","","","","","","","","","","","","","","","",""};
                par[0]=p_poduzece;
                par[1]=p_nivo;
                par[2]=p_skladiste;
                par[3]=p_trgovina;
                par[4]=p_godina;
                par[5]=p_status;
                par[6]="Ug20p07_1";
                try {
                // Slot 6 ends up holding the operator, matching the position of p_operater in the
                // constructor's args.
                par[6]=p_operater;
                if(b_oj.isSelected()){
                   par[7]="1";
                } else {
                   par[7]="0";
                }
                // The raw displayed texts are passed, not the parsed values, so with the defaults
                // slots 10 and 11 receive "1" and "9999".
                par[8] = w_brobradod.getText();
                par[9] = w_brobraddo.getText();
                par[10] = w_sifojod.getText();
                par[11] = w_sifojdo.getText();
                // Any exception thrown by Ug20p07_1 is caught below and printed, leaving the
                // dialog open for another run.
                Ug20p07_1 myprg = new Ug20p07_1();
                myprg.main(par);
                poruka.setForeground(Color.red);
			    poruka.setText("");
                } catch (Exception ep) {
                      ep.printStackTrace();
                }
	       }
	   });//CLOSING ActionListener
		wcancel.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	     }
	     });//CLOSING ActionListener
	    whelp.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent event) {
	        	// A single-element argument array, e.g. helpDirectory "help" gives
	        	// "help/Ug20p07.pdf"; launch failures are only printed.
	        	String[] ppp = {    helpDirectory + "/" + w_prghelp + ".pdf"    };
	        	try{
	             Fun.run(ppp);
	        	} catch (Exception e){
	        	  e.printStackTrace();	
		        }
	     	  }
	     	  }); //CLOSING ActionListener
   } //CLOSING KONSTRUKTORA 
   
  
   
   // getBroj
   private int GetBroj(String w_poduzece){
		PreparedStatement stmt_read;
		ResultSet rs = null;
		// Stays 0 when the query throws or when Fun.myGetInt yields 0, so callers cannot tell a
		// failure from a real result.
		int res = 0;
		String sql;

		try {
		  	// MAX without GROUP BY always returns exactly one row, so rs.next() is true even for a
		  	// company with no rows; the value is then SQL NULL, and the int produced depends on
		  	// Fun.myGetInt.
		  	sql = "select max(brobrad) "
                  + "  from  tparmobr_ug "  
                  + " where poduzece = ?";
		  	stmt_read = con.prepareStatement(sql);
		  	// Binds the company code as a string parameter rather than concatenating it into the
		  	// SQL.
		  	stmt_read.setString(1, w_poduzece);
		  	rs = stmt_read.executeQuery();
		  	
		  	if (rs.next()) {
		  		res = Fun.myGetInt(rs,1);
		  	}
		  	rs.close();
		  	stmt_read.close();
        } catch (Exception sqle) {
    	    sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return (res);
	}

  
    // action performed
    public void actionPerformed(ActionEvent e) {
     }
    
 /**
  * Receives the same args as the constructor and repeats its settings load. It is the only place
  * that computes sNameOfPdf.
  */
 public  void main_1(String[] args) {
 	p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    try {
       IniXml.IniXml();
    } catch (Exception ep) {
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
    // pdfDirectory is joined without a separator, so it must already end with one for the file to
    // land inside that directory.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
	try {
	   String databaseDriverName = dbDriver;
       Class.forName(databaseDriverName).newInstance();
       // Closes the connection this instance's constructor opened before opening the replacement.
       if (con != null) {
          con.close();
       }
       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
     } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
     }
     // The shown window is this new instance; its con is a different field from this instance's
     // con, and the listener below closes both.
     frame = new Ug20p07(args);
   // zatvaranje prozora   
     frame.addWindowListener(new WindowAdapter() {
       // Closing the window closes the connection opened in main_1 and the one opened by the
       // shown frame's constructor.
       public void windowClosing(WindowEvent e) {
       try {
                con.close();
         } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         }
       try {
                ((Ug20p07) frame).con.close();
         } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         }
        }
     });
   // Bitno za JFrame
      frame.setSize(500, 230);
      // Centring runs after setSize, so it uses the final 500 by 230 dimensions.
      Fun.center(frame);
 	  frame.setVisible(true);
 	
   }
 	
	/**
	 * Both instances receive the same args array, so both need its first seven elements.
	 */
	public static void main(String[] args) {
        // This first instance is never shown; it runs main_1 only to build and display a second
        // instance, and main_1 closes its constructor's connection before opening another.
        Ug20p07 m = new Ug20p07(args);
        m.main_1( args);
    }
	}
