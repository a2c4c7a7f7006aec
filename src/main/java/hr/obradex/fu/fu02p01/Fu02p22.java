/*
 * Shows a small Swing form that collects a month, a year and a sort order, then passes them with
 * the launch parameters to Fu02p22_1. The constructor copies seven positional arguments, loads
 * settings through IniXml, opens a JDBC connection from those settings, builds the form with
 * XmFormLayout attachment rules and shows it. main sets windowClosingEvent after construction. The
 * Izlaz button dispatches that event, so it takes the same close path as the window's close box:
 * the connection is closed and the frame disposed.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Fu02p22 extends MyJFrame implements ActionListener {
  String w_prghelp = "Fu02p22";
  String helpDirectory    = "";
  String databaseDirectory    = "";
  String sNameOfPdf= "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver  = "";
  String dbUrl     = "";
  String dbUser    = "";
  String dbPassword  = "";
  String dateFormat  = "";
  /**
   * Opened in the constructor and closed by the window listener. It stays null when the driver or
   * connection setup fails.
   */
  Connection con;
  JFrame frame;
  String p_poduzece="0";
  String p_nivo="0";
  String p_skladiste="0";
  String p_trgovina="0";
  String p_godina="0";
  String p_status="0";
  String p_operater="";
  String w_filter="";
  /**
   * Null until main assigns it after the constructor returns; the Izlaz button dispatches it.
   */
  WindowEvent windowClosingEvent;
	
  protected JLabel poruka;
  String werrmsg=" ";
  JFormattedTextField w_mjesec;
  Tpartner_Combo Csifpart;
  JFormattedTextField w_godina;
  JFormattedTextField w_datumdo;
  JFormattedTextField w_kanta120;
  JFormattedTextField w_kanta240;
  JFormattedTextField w_kanta1100;
  JFormattedTextField w_kanta750;
  private JRadioButton sort_sifra;
  private JRadioButton sort_naziv;

    /**
     * args must hold at least seven entries, in the order copied below. Fewer throws
     * ArrayIndexOutOfBoundsException before any window is built.
     */
    public  Fu02p22 (String[] args)  {
	  
	  super.setTitle("Lista evidencije prikupljenih podataka o noćenjima");
      this.frame = this;
      p_poduzece   =args[0];;         	 
      p_nivo       =args[1]; 
      p_skladiste  =args[2]; 
      p_trgovina   =args[3]; 
      p_godina     =args[4];   
      p_status     =args[5];  
      p_operater   =args[6];		   
 		   
	//Ucitavanje datoteke IniXml.xml
    try {
		// A failed load is only printed, and construction continues with whatever opcije then
		// holds.
		IniXml.IniXml();
    }
    catch(Exception ep) {
    	ep.printStackTrace();
    }

	// Each lookup supplies a fallback: "N/A" for most keys and dd/MM/yyyy for the date format.
	helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
    dbUser           = IniXml.opcije.get("dbUser", "N/A");
    dbPassword       = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat       = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    
    //JDBC connection
    try {
  	      String databaseDriverName = dbDriver;
  	      // Loading the driver class lets DriverManager find it for dbUrl. Any failure is printed
  	      // and leaves con null, so the form still opens.
  	      Class.forName(databaseDriverName).newInstance();
  	      con=DriverManager.getConnection( dbUrl ,dbUser,dbPassword );
  	} catch (Exception sqle) {
            sqle.printStackTrace(); 
            System.out.println(sqle.getMessage() );
        } 
        
	   // Closing the window closes the connection and disposes this frame; it does not exit the
	   // JVM, so a launching program keeps running.
	   addWindowListener(new  WindowAdapter(){
	      public void windowClosing(WindowEvent e){
	    	  // Exceptions from close are ignored, including the one raised when con is null, so
	    	  // dispose still runs.
	    	  try { con.close(); } catch (Exception e1) { }
	    	  frame.dispose();
	      }
	   });

		// This first size and centring are replaced by 520x250 and a second centring once the
		// content pane is set.
		this.setSize(500,250);  
		Fun.center(this);
		    
	    // definiranje polja
	    DecimalFormat f_sifpart = new DecimalFormat("#####0");
	    DecimalFormat fn4       = new DecimalFormat("###0");
	    // #####0 formats whole numbers without grouping separators, so the month and year text
	    // reach par as plain digit strings.
	    w_mjesec      = new JFormattedTextField(f_sifpart);
	    w_godina      = new JFormattedTextField(f_sifpart);
	    w_kanta120    = new JFormattedTextField(fn4);
	    w_kanta240    = new JFormattedTextField(fn4);
	    w_kanta1100   = new JFormattedTextField(fn4);
	    w_kanta750    = new JFormattedTextField(fn4);
	    
	    w_kanta120.setColumns(2);
	    w_kanta240.setColumns(2);
	    w_kanta1100.setColumns(2);
	    w_kanta750.setColumns(2);

	    // Sort by code starts selected. The button group keeps only one of the two selected, and
	    // par[10] reads that choice.
	    sort_sifra = Fun.sredi_dugmice("Sort po šifri","resources/images/buttons/rb.gif",true);
	    sort_naziv = Fun.sredi_dugmice("po nazivu","resources/images/buttons/rb.gif",false);
	    ButtonGroup group = new ButtonGroup(); //button grupa
	    group.add(sort_sifra);
	    group.add(sort_naziv);
	    
	    JLabel l_mjesec   = new JLabel(Fun.Convert("Mjesec"));
	    JLabel l_godina   = new JLabel(Fun.Convert("Godina"));
	    l_mjesec.setLabelFor(w_mjesec);
	    l_godina.setLabelFor(w_godina);
	    w_mjesec.setToolTipText  (Fun.Convert("Mjesec"));
	    w_godina.setToolTipText  (Fun.Convert("Godina"));
	    w_mjesec.setColumns(4);
	    w_godina.setColumns(4);
		
		poruka = new JLabel("                                                            ");
		poruka.setForeground(Color.red);
	
	    JPanel textControlsPane = new JPanel();
	    JButton wok = new JButton (Fun.Convert("OK"));
	    JButton wcancel = new JButton (Fun.Convert("Izlaz"));
    	JButton whelp = new JButton (Fun.Convert("Pomoć"));
    	whelp.setMnemonic(KeyEvent.VK_P);
  	    wcancel.setMnemonic(KeyEvent.VK_I);
  	    wok.setMnemonic(KeyEvent.VK_O);
	    String[] constraints = {
	    	      "l_mjesec.top=form.top+30", "l_mjesec.left=form.top+60", "w_mjesec.vcenter=l_mjesec.vcenter","w_mjesec.left=l_mjesec.right+8",
	    	      "l_godina.top=l_mjesec.top+40","l_godina.left=l_mjesec.left","w_godina.vcenter=l_godina.vcenter","w_godina.left=w_mjesec.left",
	    	      "sort_sifra.bottom=form.bottom-85","sort_sifra.right=form.hcenter-10",
	    	      "sort_naziv.bottom=form.bottom-85","sort_naziv.left=form.hcenter+10",

	    	      "poruka.bottom=wcancel.top-4","poruka.hcenter=form.hcenter", 
	    	      "wcancel.bottom=form.bottom-8","wcancel.hcenter=form.hcenter",
	    		  "wok.bottom=wcancel.bottom","wok.top=wcancel.top","wok.right=wcancel.left-4",
	    	      "whelp.bottom=wcancel.bottom","whelp.top=wcancel.top","whelp.left=wcancel.right+4"
	    	    };
	   
	    XmFormLayout mfm = new XmFormLayout(constraints);
	     
	    // layout manager
		textControlsPane.setLayout(mfm);
	    // The first argument is the key the layout uses to find that component's rules.
	    textControlsPane.add("l_mjesec"          , l_mjesec);
	    textControlsPane.add("w_mjesec"          , w_mjesec);
	    textControlsPane.add("l_godina"          , l_godina);
	    textControlsPane.add("w_godina"          , w_godina);
	    textControlsPane.add("sort_sifra"        , sort_sifra);
	    textControlsPane.add("sort_naziv"        , sort_naziv);  
		textControlsPane.add("poruka"            , poruka);
		textControlsPane.add("wok"		         , wok);
		textControlsPane.add("whelp"	         , whelp);
	    textControlsPane.add("wcancel"		     , wcancel);		
		
	    /// listeners
	    wok.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	            // Clears any earlier message before the next run.
	            poruka.setText(Fun.Convert(""));
	            // ctrl_unos always returns true, so every press launches the report window.
	            if (ctrl_unos() == true) {
	                // Eleven slots: 0-5 echo the launch parameters, 6 names the report program, 7
	                // holds the operator, 8-9 the typed month and year, and 10 the sort flag.
	                String[] par = { "","","","","","","","","","","" };
	                par[0] =p_poduzece;
	                par[1] =p_nivo;
	                par[2] =p_skladiste;
	                par[3] =p_trgovina;
	                par[4] =p_godina;
	                par[5] =p_status;
	                par[6] ="Fu02p22_1";
	                try {
		                par[7] =p_operater;
		                par[8] =w_mjesec.getText();
		                par[9] =w_godina.getText();
		                // 1 for sort by code, 0 for sort by name.
		                par[10] =(sort_sifra.isSelected()) ? "1":"0";
		                Fu02p22_1 myprg  = new Fu02p22_1(par);
	                    try {
	                        myprg.wait(100);
	                    } catch (Exception ex) {};       
	                } catch (Exception ex1) {
	                    ex1.printStackTrace();
	                }
	            }
	        }
	    });
	      wcancel.addActionListener(new ActionListener() {
		      	 public void actionPerformed(ActionEvent e) {
		      	  // Routes through the window listener so the connection is closed before the
		      	  // frame is disposed.
		      	  frame.dispatchEvent(windowClosingEvent);        
		       }
		   });
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Builds helpDirectory/Fu02p22.pdf and hands it to Fun.run; for example,
                // helpDirectory /help gives /help/Fu02p22.pdf.
                String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
        });
        
	    setContentPane(textControlsPane); 
		this.setSize(520,250);
		Fun.center(this);	      
	    setVisible(true);
	}

	@Override
    public void actionPerformed(ActionEvent e) {
    }
	
	/**
	 * Validation hook for the OK button; it has no checks and always returns true.
	 */
	private boolean ctrl_unos() {
		boolean ret;		
		ret =true;
		return ret;
	}
	
	public static void main (String[] args) {	
		try {
	    	 Fu02p22 tf = new Fu02p22(args);
		     // Must be set here because the constructor never assigns it. The constructor has
		     // already shown the frame, so the setVisible(true) below only repeats that.
		     tf.windowClosingEvent = new WindowEvent(tf,WindowEvent.WINDOW_CLOSING);
			 tf.setVisible(true);
	    } catch (Exception e) {
	    	e.printStackTrace();
	        System.out.println("Error in main");
	    }    
	}
}
