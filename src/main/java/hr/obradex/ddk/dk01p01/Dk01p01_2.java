/*
 * Shows a filter window over a Dk01p01 parent. It copies the parent's eight on/off switches and
 * their values into checkboxes and formatted fields, lets the user edit them, and on Ok writes
 * them all back before asking the parent to rebuild its WHERE clause and refresh. The constructor
 * does everything in a fixed order: read args, load settings, open a JDBC connection, build the
 * fields and combos, lay them out with named XmFormLayout constraints, then wire the buttons. Ok,
 * Izlaz and closing the window each close the connection, and the two buttons also hide and
 * dispose the frame.
 */
package hr.obradex.ddk.dk01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tdavaoci_Combo;
import hr.obradex.util.Tmjesto_Combo;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Dk01p01_2 extends MyJFrame {
	/**
	 * Base name of the help PDF; the Pomoć handler adds helpDirectory in front and ".pdf" after
	 * it.
	 */
	public String w_prghelp = "Dk01p01_2"; // ovo je var za Help
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * Filled in the constructor from the IniXml options, then used at once to open con.
	 */
	public String dbDriver   = "";
    public String dbUrl    = "";
    public String dbUser   = "";
    public String dbPassword = "";
	public String dateFormat = "";
    /**
     * Opened in the constructor and closed by Ok, Izlaz or window closing; it stays null if the
     * driver or connection step throws.
     */
    public Connection con;
    /**
     * The "0" and "" starting values last only until the constructor copies args[0] to args[6]
     * over them.
     */
    public String p_poduzece = "0";
    public String p_nivo 	 = "0";
    public String p_skladiste= "0";
    public String p_trgovina = "0";
    public String p_godina 	 = "0";
    public String p_status   = "0";
    public String p_operater = "";
    /**
     * Red, centred status line placed just above the buttons; the Ok handler blanks it.
     */
    protected JLabel poruka;
	  /**
	   * parent is both the source of the starting filter and the target of the edited one. frame
	   * stores this, because inside the anonymous listeners "this" is the listener, not the
	   * window.
	   */
	  Dk01p01 parent = null;
	  Dk01p01_2 frame = null;
	  public String werrmsg = "";
	  /**
	   * Value fields, one per filter row; each row's checkbox decides whether the parent uses that
	   * row.
	   */
	  public JFormattedTextField w_od_dav;
	  public JFormattedTextField w_do_dav;
	  public JFormattedTextField w_kg;
	  public JFormattedTextField w_rhf;
	  public JFormattedTextField w_spol;
	  public JFormattedTextField w_status;
	  public JFormattedTextField w_sifmje;
	  public JFormattedTextField w_sifopc;
	  public JFormattedTextField w_napomena;
	  /**
	   * Pick lists shown beside the donor-range, place and municipality code fields.
	   */
	  Tdavaoci_Combo odCdavaoci;
	  Tdavaoci_Combo doCdavaoci;
	  Tmjesto_Combo Cmjesto;
	  Topcine_Combo Copcina;
	  public JCheckBox b_oddodav;
	  public JCheckBox b_kg;
	  public JCheckBox b_rhf;
	  public JCheckBox b_spol;
	  public JCheckBox b_status;
	  public JCheckBox b_sifmje;
	  public JCheckBox b_sifopc;
	  public JCheckBox b_napomena;

  /**
   * Requires args to hold at least seven entries and prnt to be non-null, since both are read
   * before any component exists.
   */
  public Dk01p01_2( String[] args, Dk01p01 prnt) {
// set title for this window
	  super.setTitle("Filtriranje davaoca");
	  frame = this;
	  parent = prnt;
	  
	  // Closing the window only closes the connection; any exception, including one from a null
	  // con, is swallowed.
	  this.addWindowListener(new WindowAdapter() {
	      public void windowClosing(WindowEvent e) {
	    	try {
	    		con.close();
	    	} catch (Exception ee) {
	    	}
	      }
	    });	  
	  p_poduzece = args[0];
	  p_nivo      = args[1];
	  p_skladiste = args[2];
	  p_trgovina  = args[3];
	  p_godina    = args[4];
	  p_status    = args[5];
	  p_operater = args[6];
	  // Option loading must run before the opcije lookups below; a failure is only printed, so
	  // those lookups still run.
	  try {
			IniXml.IniXml();
		} catch (Exception ep) {
	       ep.printStackTrace();
		}
	  // The second argument of each get is the fallback, so a missing key gives "N/A", or
	  // dd/MM/yyyy for dateFormat.
	  helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	  databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	  pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	  acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	  dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
	  dbUrl    = IniXml.opcije.get("dbUrl", "N/A");
	  dbUser   = IniXml.opcije.get("dbUser", "N/A");
	  dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	  dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); 
	  try
	  {
	        // Load the database driver
	        String databaseDriverName = dbDriver;
	        // Instantiating the driver class registers it with DriverManager before getConnection
	        // looks for a matching driver.
	        Class.forName(databaseDriverName).newInstance();
	        // Get a connection to the database
	        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	  }
	  
	  catch (Exception sqle)
	  {
	        // Any failure here is only printed, so the window still opens with con left null.
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	  }

//   initialize all components needed
	// Define masks
// numeric
		DecimalFormat f_sifra4 = new DecimalFormat ("###0");
		// Patterns without grouping separators, so 4521 shows as "4521", not "4,521"; the trailing
		// 0 makes a zero value show as "0" rather than empty.
		DecimalFormat f_sifra5 = new DecimalFormat ("####0");
		DecimalFormat f_sifra6 = new DecimalFormat ("#####0");
// alphanumeric
		MaskFormatter f_a1 = null;
		MaskFormatter f_a2 = null;
		MaskFormatter f_a8 = null;
		MaskFormatter f_napomena = null;
		// Each * in a MaskFormatter accepts one character of any kind, so these masks fix the
		// field length at 1, 2, 8 and 40 characters. A bad mask would throw ParseException, which
		// is only printed.
		try {
			f_a1 = new MaskFormatter("*");
			f_a2 = new MaskFormatter("**");
			f_a8 = new MaskFormatter("********");
			f_napomena = new MaskFormatter("****************************************");
		} 
		catch (Exception e) { e.printStackTrace();}
// masks now loaded; fixing values		
		w_od_dav = new JFormattedTextField ( f_sifra6 );
		w_do_dav = new JFormattedTextField ( f_sifra6 );
		w_kg = new JFormattedTextField ( f_a2 );
		w_rhf = new JFormattedTextField ( f_a1 );
		w_spol = new JFormattedTextField ( f_a1 );
		w_status = new JFormattedTextField ( f_a8 );
		w_sifmje = new JFormattedTextField ( f_sifra5 );
		w_sifopc = new JFormattedTextField ( f_sifra4 );
		w_napomena = new JFormattedTextField ( f_napomena );
		// Each combo gets the field it sits beside; the donor combos also get the company code
		// from args[0].
		odCdavaoci =  new Tdavaoci_Combo( w_od_dav, p_poduzece);
		doCdavaoci =  new Tdavaoci_Combo( w_do_dav, p_poduzece);
		Cmjesto =  new Tmjesto_Combo( w_sifmje, 15);
		Copcina =  new Topcine_Combo( w_sifopc, 15);
		b_oddodav = new JCheckBox();
		b_kg = new JCheckBox();
		b_rhf = new JCheckBox();
		b_spol = new JCheckBox();
		b_status = new JCheckBox();
		b_sifmje = new JCheckBox();
		b_sifopc = new JCheckBox();
		b_napomena = new JCheckBox();
		// set check boxes
		  b_oddodav.setSelected(parent.b_oddodav);
		  b_kg.setSelected(parent.b_kg);
	      b_rhf.setSelected(parent.b_rhf);
		  b_spol.setSelected(parent.b_spol);
		  b_status.setSelected(parent.b_status);
		  b_sifmje.setSelected(parent.b_sifmje);
	      b_sifopc.setSelected(parent.b_sifopc);
	      b_napomena.setSelected(parent.b_napomena);
//	     set values from settings of main dialog
		  w_od_dav.setValue(Integer.valueOf(parent.uv_od_dav));
		  w_do_dav.setValue(Integer.valueOf(parent.uv_do_dav));	
		  // The numeric values above are wrapped as Integer so the DecimalFormat-based fields can
		  // format them; text values are set as Strings.
		  w_kg.setValue(new String(parent.uv_kg));
		  w_rhf.setValue(new String(parent.uv_rhf));
		  w_spol.setValue(new String(parent.uv_spol));
		  w_status.setValue(new String(parent.uv_status));
		  w_sifmje.setValue(Integer.valueOf(parent.uv_sifmje));
  		  w_sifopc.setValue(Integer.valueOf(parent.uv_sifopc));
		  w_napomena.setValue(new String(parent.uv_napomena));		  
		JLabel l_od_dav = new JLabel("Od \u0161ifre davaoca");
		JLabel l_do_dav = new JLabel("Do \u0161ifre davaoca");
		JLabel l_kg = new JLabel("Krvna grupa");
		JLabel l_rhf = new JLabel("RH faktor");
		JLabel l_spol = new JLabel("Spol");
		JLabel l_status = new JLabel("Status davaoca");
		JLabel l_sifmje = new JLabel("Mjesto stanovanja");
		JLabel l_sifopc = new JLabel("Op\u0107ina stanovanja");
		JLabel l_napomena = new JLabel("Tekst");
		// setLabelFor links each label to its field for accessibility; no label mnemonics are set.
		l_od_dav.setLabelFor(w_od_dav);
		l_do_dav.setLabelFor(w_do_dav);
		l_kg.setLabelFor(w_kg);
		l_rhf.setLabelFor(w_rhf);
		l_spol.setLabelFor(w_spol);
		l_status.setLabelFor(w_status);
		l_sifmje.setLabelFor(w_sifmje);
		l_sifopc.setLabelFor(w_sifopc);
		l_napomena.setLabelFor(w_napomena);
		// The tooltips list the codes each field accepts, where an empty field means no
		// restriction on that attribute.
		w_od_dav.setToolTipText("Po\u010detna \u0161ifra davaoca");
		w_do_dav.setToolTipText("Zavr\u0161na \u0161ifra davaoca");
		w_kg.setToolTipText("Krvna grupa (A, B, AB, O, ? ili prazno za sve)");
		w_rhf.setToolTipText("Rezus faktor (+, -, ? ili prazno za sve)");
		w_spol.setToolTipText("Spol davaoca (M, \u017d ili prazno za sve)");
		w_status.setToolTipText("Statusi davaoca (A, P, N, U, I, O, X ili prazno za sve)");
		w_sifmje.setToolTipText("Mjesto stanovanja");
		w_sifopc.setToolTipText("Op\u0107ina stanovanja");
		w_napomena.setToolTipText("Pretra\u017euje po tekstualnim poljima(imenu, adresi, mjestu, tel. broju, napomeni)");
		// Sets preferred widths in columns. The donor code fields get 6 to match the six-digit
		// pattern, and the one-character fields get 2, leaving a little spare room.
		w_od_dav.setColumns(6);
		w_do_dav.setColumns(6);
		w_kg.setColumns(3);
		w_rhf.setColumns(2);
		w_spol.setColumns(2);
		w_status.setColumns(6);
		w_sifmje.setColumns(4);
		w_sifopc.setColumns(4);
		w_napomena.setColumns(32);
		
		// The run of spaces gives the label a non-zero preferred width before any message is set.
		poruka = new JLabel("                                      ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

// form buttons
		JButton wok = new JButton("Ok");
	    JButton wcancel = new JButton("Izlaz");
  		  JButton whelp = new JButton("Pomo\u0107");
	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_I);
	    whelp.setMnemonic(KeyEvent.VK_P);	    
	    JPanel textControlsPane = new JPanel();
	    JPanel p = new JPanel();
	    p.add(poruka, BorderLayout.CENTER);
	    // Each rule has the form name.edge=other.edge+offset, where names are the keys passed to
	    // add below. For example, b_kg.top=l_do_dav.bottom+10 puts the blood-group row 10 pixels
	    // under the second donor row. All value fields line up on w_od_dav.left, which follows
	    // w_sifopc.left, which is l_sifopc.right+8. So the value column starts 8 pixels right of
	    // the widest-placed label. The buttons centre Izlaz and place Ok and Pomoć 4 pixels to
	    // either side.
	    String[] constraints = {
	       "b_oddodav.top=form.top+10",
	       "b_oddodav.left=form.left+10",
	       "l_od_dav.vcenter=b_oddodav.vcenter",
	       "l_od_dav.left=b_oddodav.right+6",
	       "w_od_dav.vcenter=l_od_dav.vcenter",
	       "w_od_dav.left=w_sifopc.left",
	       "odCdavaoci.vcenter=l_od_dav.vcenter",
	       "odCdavaoci.left=w_od_dav.right+8",
	       "odCdavaoci.right=form.right-20",
	       "l_do_dav.top=l_od_dav.bottom+8",
	       "l_do_dav.left=l_od_dav.left",
	       "w_do_dav.vcenter=l_do_dav.vcenter",
	       "w_do_dav.left=w_od_dav.left",
	       "doCdavaoci.vcenter=l_do_dav.vcenter",
	       "doCdavaoci.left=odCdavaoci.left",
	       "doCdavaoci.right=odCdavaoci.right",
	       
	       "b_kg.top=l_do_dav.bottom+10",
	       "b_kg.left=b_oddodav.left",
	       "l_kg.vcenter=b_kg.vcenter",
	       "l_kg.left=l_od_dav.left",
	       "w_kg.vcenter=l_kg.vcenter",
	       "w_kg.left=w_od_dav.left",	       
	       
	       "b_rhf.top=b_kg.bottom+10",
	       "b_rhf.left=b_oddodav.left",
	       "l_rhf.vcenter=b_rhf.vcenter",
	       "l_rhf.left=l_od_dav.left",
	       "w_rhf.vcenter=l_rhf.vcenter",
	       "w_rhf.left=w_od_dav.left",	       
	       
	       "b_spol.top=b_rhf.bottom+10",
	       "b_spol.left=b_oddodav.left",
	       "l_spol.vcenter=b_spol.vcenter",
	       "l_spol.left=l_od_dav.left",
	       "w_spol.vcenter=l_spol.vcenter",
	       "w_spol.left=w_od_dav.left",	       

	       "b_status.top=b_spol.bottom+10",
	       "b_status.left=b_oddodav.left",
	       "l_status.vcenter=b_status.vcenter",
	       "l_status.left=l_od_dav.left",
	       "w_status.vcenter=l_status.vcenter",
	       "w_status.left=w_od_dav.left",
           
	       "b_sifmje.top=b_status.bottom+10",
	       "b_sifmje.left=b_oddodav.left",
	       "l_sifmje.vcenter=b_sifmje.vcenter",
	       "l_sifmje.left=l_od_dav.left",
	       "w_sifmje.vcenter=l_sifmje.vcenter",
	       "w_sifmje.left=w_od_dav.left",	       
	       "Cmjesto.vcenter=l_sifmje.vcenter",
	       "Cmjesto.left=odCdavaoci.left",
	       "Cmjesto.right=odCdavaoci.right",

	       "b_sifopc.top=b_sifmje.bottom+10",
	       "b_sifopc.left=b_oddodav.left",
	       "l_sifopc.vcenter=b_sifopc.vcenter",
	       "l_sifopc.left=l_od_dav.left",
	       "w_sifopc.vcenter=l_sifopc.vcenter",
	       "w_sifopc.left=l_sifopc.right+8",
	       "Copcina.vcenter=l_sifopc.vcenter",
	       "Copcina.left=odCdavaoci.left",
	       "Copcina.right=odCdavaoci.right",	       

	       "b_napomena.top=b_sifopc.bottom+10",
	       "b_napomena.left=b_oddodav.left",
	       "l_napomena.vcenter=b_napomena.vcenter",
	       "l_napomena.left=l_od_dav.left",
	       "w_napomena.vcenter=l_napomena.vcenter",
	       "w_napomena.left=w_od_dav.left",	       
	       
	       "por.bottom=wcancel.top-4",
	       "por.hcenter=form.hcenter",
	       "wcancel.bottom=form.bottom-8",
	       "wcancel.hcenter=form.hcenter",
	       "wok.bottom=wcancel.bottom",
	       "wok.top=wcancel.top",
	       "wok.right=wcancel.left-4",
	       "whelp.bottom=wcancel.bottom",
	       "whelp.top=wcancel.top",
	       "whelp.left=wcancel.right+4"
	    };
	    // The layout resolves the constraints against the names components are added under, so
	    // renaming a component means changing both places.
	    XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);

        //	add components to panel
        	textControlsPane.add("b_oddodav", b_oddodav);
        	textControlsPane.add("b_kg", b_kg);
            textControlsPane.add("b_rhf", b_rhf);
        	textControlsPane.add("b_spol", b_spol);
        	textControlsPane.add("b_status", b_status);
            textControlsPane.add("b_sifmje", b_sifmje);
        	textControlsPane.add("b_sifopc", b_sifopc);
        	textControlsPane.add("b_napomena", b_napomena);
        	textControlsPane.add("w_od_dav", w_od_dav);
        	textControlsPane.add("w_do_dav", w_do_dav);
        	textControlsPane.add("w_kg", w_kg);
            textControlsPane.add("w_rhf", w_rhf);
        	textControlsPane.add("w_spol", w_spol);
        	textControlsPane.add("w_status", w_status);
            textControlsPane.add("w_sifmje", w_sifmje);
        	textControlsPane.add("w_sifopc", w_sifopc);
            textControlsPane.add("w_napomena", w_napomena);
        	textControlsPane.add("odCdavaoci", odCdavaoci);
        	textControlsPane.add("doCdavaoci", doCdavaoci);  
        	textControlsPane.add("Cmjesto", Cmjesto);  
        	textControlsPane.add("Copcina", Copcina);  
            textControlsPane.add("l_od_dav", l_od_dav);
        	textControlsPane.add("l_do_dav", l_do_dav);
        	textControlsPane.add("l_kg", l_kg);
            textControlsPane.add("l_rhf", l_rhf);
        	textControlsPane.add("l_spol", l_spol);
        	textControlsPane.add("l_status", l_status);
            textControlsPane.add("l_sifmje", l_sifmje);
        	textControlsPane.add("l_sifopc", l_sifopc);
            textControlsPane.add("l_napomena", l_napomena);
            textControlsPane.add("por", p);
           	textControlsPane.add("wok", wok);
           	textControlsPane.add("wcancel", wcancel);
           	textControlsPane.add("whelp", whelp);

        //	button handlers
        	wok.addActionListener(new ActionListener() {
               // Copies every checkbox and field into the parent first, because sloziWhere and
               // pomrefresh read those parent fields.
               public void actionPerformed(ActionEvent e) {
            	   	parent.b_oddodav = b_oddodav.isSelected();
            	   	parent.b_kg = b_kg.isSelected();
               		parent.b_rhf = b_rhf.isSelected();
               		parent.b_spol = b_spol.isSelected();
               		parent.b_status = b_status.isSelected();
               		parent.b_sifmje = b_sifmje.isSelected();
               		parent.b_sifopc = b_sifopc.isSelected();
               		parent.b_napomena = b_napomena.isSelected();
            	   	// Numeric fields are read as text and converted with Fun.Str2Int, so what is
            	   	// stored is what the user typed, not the formatter's committed value.
            	   	parent.uv_od_dav = Fun.Str2Int(w_od_dav.getText()); 
            	   	parent.uv_do_dav = Fun.Str2Int(w_do_dav.getText());
            	   	// Masked fields can carry placeholder characters, which MaskFormatter makes
            	   	// spaces by default. trim turns "A " from the two-character blood-group field
            	   	// into "A", and an untouched field into "".
            	   	parent.uv_kg = w_kg.getText().trim();
               		parent.uv_rhf = w_rhf.getText().trim();
               		parent.uv_spol = w_spol.getText().trim();
               		parent.uv_status = w_status.getText().trim();
               		parent.uv_sifmje = Fun.Str2Int(w_sifmje.getText());
               		parent.uv_sifopc = Fun.Str2Int(w_sifopc.getText());
               		parent.uv_napomena = w_napomena.getText().trim();
               	
            	    poruka.setText(" ");

            	   // Must come after all the copies above and before pomrefresh, so the refresh
            	   // runs with the newly built condition.
            	   parent.sloziWhere(); // stavi u WHERE parafu sql naredbe što si dobio po zahtjevu korisnika
            	   parent.pomrefresh();
            	    
            	   // This window's connection is closed once the filter has been handed back; a
            	   // failure is printed and the window still closes.
            	   try {
               	     con.close();
               		} catch (Exception sqle) {
              	        sqle.printStackTrace();
              	        System.out.println(sqle.getMessage());
              	  }

            	    frame.setVisible(false); // you can't see me!
            	    frame.dispose(); // Destroy the JFrame object
               }
            });
        	// Izlaz discards edits and, like Ok and window closing, closes con.
        	wcancel.addActionListener(new ActionListener() {
               // Nothing is copied to the parent here, so its earlier filter and checkbox states
               // stay in force.
               public void actionPerformed(ActionEvent e) {
            	   try {
            		   con.close();
            	   } catch (Exception ee) {
            	   }
            	   frame.setVisible(false); // you can't see me!
            	   frame.dispose(); // Destroy the JFrame object
            	 	}
        	});
        	whelp.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent event){
                // For example, with helpDirectory "help" this passes the single element
                // "help/Dk01p01_2.pdf" to Fun.run.
                String[] ppp = { helpDirectory + "/" +w_prghelp+".pdf"};
                try {
                    Fun.run (ppp) ;
                } catch (Exception e) {
                    e.printStackTrace();
                }			
            }
           });
        // display components
	    setContentPane(textControlsPane);
	    // Fixed 500 by 380 pixel window; the constraints anchor the buttons to its bottom edge and
	    // stretch the combos to 20 pixels from its right edge.
	    setSize(500, 380);
	    Fun.center(this);
	     }

	 /**
	  * Because of the extra Dk01p01 parameter this is not a JVM entry point; the caller supplies
	  * both the seven-value args and the parent. Construction errors are only printed, and no
	  * window is shown.
	  */
	 public static void main(String[] args, Dk01p01 prnt) {
		      try {
	         Dk01p01_2 frame = new Dk01p01_2(args, prnt);
	         frame.setVisible(true);
		    }	
		    catch(Exception e) {
		        e.printStackTrace();
		        System.out.println("Error in main");
		    }
		  }	 
 }
