/*
 * Opens a small read-only "Info" window that shows the text passed in args[7] in a wrapping,
 * scrollable text area. main stores args[0] to args[6] in static fields and reads settings through
 * IniXml. It then opens a JDBC connection into the static con, builds the frame and attaches a
 * close listener bound to the connection opened for it. Arh001_2 calls main on a double click, so
 * several Info windows can be open at once in one JVM and share these statics.
 */
package hr.obradex.arhiva;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class Arh001_3 extends MyJFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	 
	private NumberFormat cijeli_brojevi;
	 
	// Konstante programa
	 
	public static String       w_prghelp = "Arh001_3";							
	public static String       helpDirectory = "";							
	public static String		  databaseDirectory = "";							
	public static String       sNameOfPdf = "";							
	public static String       acrobatpath = "";							
	public static String       pdfDirectory = "";							
	public static String       dbDriver = "";							
	public static String       dbUrl = "";							
	public static String       dbUser = "";							
	public static String       dbPassword = "";       
	/**
	 * Static, so every Info window sees one field; each main call overwrites it, which is why the
	 * close listener uses a captured local instead.
	 */
	public static Connection   con;
	
	/**
	 * Static context values; each main call overwrites them with the arguments of the latest
	 * window.
	 */
	public static String       p_poduzece = "0";
	public static String       p_nivo = "0";
	public static String       p_skladiste = "0";
	public static String       p_trgovina = "0";
	public static String       p_godina = "0";
	public static String       p_status = "0";
	public static String       p_operater = "";
	
	// Komponente forme
	
    protected JLabel poruka;
    public String        werrmsg = "";
	 public String        dateFormat = "dd/MM/yyyy";
    public JTextArea     w_opis  ;

	  /**
	   * Needs at least eight arguments, since it reads args[7]; Arh001_2 passes nine.
	   */
	  public Arh001_3(String[] args) throws ParseException {

		  super.setTitle(hr.obradex.util.Fun.Convert("Info"));
		  setSize(600, 400);
		  hr.obradex.util.Fun.center(this);
        
        
        // opis
     
        w_opis                      = new JTextArea(6, 50);
        // Wrapped, non-editable and non-focusable, so the text area only displays the passed text,
        // scrolling inside opis_pane when it is longer than six rows.
        w_opis.setLineWrap(true);
        w_opis.setEditable(false);
        w_opis.setFocusable(false);
        w_opis.setAutoscrolls(true);
        // args[7] is the description cell of the row double-clicked in Arh001_2.
        w_opis.setText(args[7]);

        Border raisedbevel = BorderFactory.createRaisedBevelBorder();
        Border loweredbevel = BorderFactory.createLoweredBevelBorder();
        // Raised bevel outside and lowered bevel inside frame the scroll pane.
        Border compound = BorderFactory.createCompoundBorder(raisedbevel,
                                                loweredbevel);
        JScrollPane opis_pane = new JScrollPane(w_opis);
        opis_pane.setBorder(compound);
        opis_pane.setBackground(new Color(255,255,255));

    	   poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
       
        JPanel por = new JPanel();
  	    por.setLayout(new GridLayout());
  	    por.add(poruka);
        por.setPreferredSize(new Dimension(590,20));
        por.setBackground(new Color(255,255,234));
 
        JPanel    textControlsPane = new JPanel();

  	     // opis_pane is the only component added; it fills the form with a 5 px margin on each
  	     // side.
  	     String[] constraints = {"opis_pane.top=form.top+5", "opis_pane.left=form.left+5", "opis_pane.right=form.right-5", "opis_pane.bottom=form.bottom-5"} ;
  	                    
  	     XmFormLayout mfm = new XmFormLayout(constraints);
  	     textControlsPane.setLayout(mfm);
  	     textControlsPane.setBackground(new Color(255,255,234));
  	     textControlsPane.setPreferredSize(new Dimension(590,300));
   	  
  	     textControlsPane.add("opis_pane", opis_pane);
  	   
         setContentPane(textControlsPane);        
   }

   public void actionPerformed(ActionEvent e) {
   }

   private boolean clear_data() {
 		 return true;
 	}

	/**
	 * Static entry point, also called directly by Arh001_2; it reads args[0] to args[6] here, and
	 * the constructor reads args[7].
	 */
	public static void main(String[] args) throws ParseException {
    	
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
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A") ;              
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A") ;              
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A") ;              
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A") ;     
      dbDriver = IniXml.opcije.get("dbDriver", "N/A") ;					
      dbUrl = IniXml.opcije.get("dbUrl", "N/A") ;					
      dbUser = IniXml.opcije.get("dbUser", "N/A") ;					
      dbPassword = IniXml.opcije.get("dbPassword", "N/A") ;					

      // Stays null if the driver or login fails; the close listener then gets an exception from
      // frameCon.close(), which it prints.
      Connection opened = null;
      try {
        	 String  databaseDriverName = dbDriver;
           Class.forName (databaseDriverName).newInstance();                
           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
           opened = con;
      } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
      }
		  
		  // The final local copy lets the listener close the connection opened in this call, even
		  // after a later call replaces the static con.
		  final Connection frameCon = opened;
		  JFrame frame = new Arh001_3(args);
		  // Closes the connection opened for this window; other open Info windows keep their own.
		  frame.addWindowListener(new WindowAdapter() {
		  		   public void windowClosing(WindowEvent e) {
		  		      try { 
                     frameCon.close();
                  } catch (Exception sqle) {
                     sqle.printStackTrace();
                     System.out.println(sqle.getMessage());
                  }
		  		   }
             });
          
              // Shows the window; main returns here, and the connection stays open until this
              // window's closing event.
              frame.setVisible(true);
			 		 
	}

}
