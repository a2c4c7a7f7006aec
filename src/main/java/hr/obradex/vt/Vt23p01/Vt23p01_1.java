/*
 * Builds a Swing parameter window for one report, then hands the entered values to Vt23p01_10 as a
 * string array. The constructor reads connection and path settings from the ini options, opens a
 * JDBC connection, and sets the default values of the fields. It then wires the buttons and lays
 * everything out with XmFormLayout. The OK handler packs company, level, year, status, the date
 * range, the warehouse range, the group fields and an optional CSV path into the array. The export
 * handler reuses that same path by setting bcsv and outFile and clicking OK programmatically.
 */
package hr.obradex.vt.Vt23p01;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Vt23p01_1  extends MyJFrame  {
	
	/**
	 * Base name of the help document; the help button opens helpDirectory/Vt23p01_1.pdf.
	 */
	public String   w_prghelp="Vt23p01_1" ;
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	/**
	 * Stays null if driver loading or connecting fails, because those errors are only printed.
	 */
	public Connection con;
	public String dateFormat="";
	/**
	 * Context values start as "0" but are always overwritten from the first eight command-line
	 * arguments in the constructor.
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	public String p_sifra="";
   	/**
   	 * Status line under the form; handlers recolour it (red after a report, dark green after an
   	 * export) and reset it to a single space.
   	 */
   	JLabel poruka ;
	Vt23p01_1 frame;
	String werrmsg = "";
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifskla_got;
	public JFormattedTextField w_sifskla_vp;
	public JFormattedTextField w_grupa_got;
	public JFormattedTextField w_grupa_vp;
	public final Tskladis_Combo  Csifskla_got;
	public final Tskladis_Combo  Csifskla_vp;
	public Trobgrup_Combo  Cgrupa_got;
	public Trobgrup_Combo  Cgrupa_vp;
	/**
	 * Shared between the export and OK handlers: export sets both, OK copies outFile into par[12]
	 * only while bcsv is true and then clears the flag.
	 */
	boolean bcsv = false;
	String outFile="";

    /**
     * Constructor of main frame
     */
    public Vt23p01_1(String[] args) {
        // Set the frame characteristics
        super.setTitle( "23 - POREMEĆENA SEKRECIJA VIMENA" );
        frame = this;

		// args must hold at least eight elements, in this order, or the constructor throws
		// ArrayIndexOutOfBoundsException before any window exists.
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		p_sifra=args[7];
 														        
        // Read ini file 
		try { hr.obradex.util.IniXml.IniXml(); } catch(Exception ep) {ep.printStackTrace();}
		   // Each setting falls back to "N/A" when the ini has no entry, including when the IniXml
		   // call above failed and only printed its exception.
		   helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
		   databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
		   pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
				acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
		   dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
		   dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
		   dbUser = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
		   dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
		   // Both date fields parse and display with this pattern, and the report receives their
		   // text in it, defaulting to dd/MM/yyyy.
		   dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		          // Acquire database connection
		   try {
				      String databaseDriverName = dbDriver;
				      // Loads the JDBC driver class named in the ini so DriverManager can resolve
				      // dbUrl.
				      Class.forName(databaseDriverName).newInstance();
				      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				      } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
	
		// Closing the window closes the connection; any exception, including one from a null con,
		// is swallowed.
		addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
                 try {con.close();
                     } catch (Exception ignored) {}
                 }});

        setSize(500, 250);
	   Fun.center(this);
					
	   // "###0" formats integers without grouping separators, so 9999 is shown and passed as
	   // "9999", not "9,999".
	   DecimalFormat f_sifskla=new DecimalFormat("###0");
	   DecimalFormat f_grupa=new DecimalFormat("###0");
	                                                              
                     		 		  
	   w_datumod=new JFormattedTextField(new SimpleDateFormat(dateFormat));
	   w_datumdo=new JFormattedTextField(new SimpleDateFormat(dateFormat));
	   w_sifskla_got=new JFormattedTextField(f_sifskla);
	   w_sifskla_vp=new JFormattedTextField(f_sifskla);
	   w_grupa_got=new JFormattedTextField(f_grupa);
	   w_grupa_vp=new JFormattedTextField(f_grupa);
	   w_datumod.setValue(new Date());
	   w_datumdo.setValue(new Date());
	   // Defaults 1 and 9999 make the warehouse range span codes 1 through 9999 unless the user
	   // narrows it.
	   w_sifskla_got.setValue(new Integer(1));
	   w_sifskla_vp.setValue(new Integer(9999));
	   w_grupa_got.setValue(new Integer(0));
	   w_grupa_vp.setValue(new Integer(0));
	    // Moves the start date to January 1 of the year argument while keeping today's time of
	    // day; the end date stays today.
	    GregorianCalendar dod = new GregorianCalendar();
	    dod.setTime((Date) w_datumdo.getValue());
		dod.set(dod.DATE,1);
		dod.set(dod.MONTH,0);
		// A non-numeric year argument makes parseInt throw NumberFormatException, which aborts
		// construction.
		dod.set(dod.YEAR,Integer.parseInt(p_godina));
		Date odset=new Date();
	    odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
   
								
	   	// Each combo is given the text field it belongs to, a width of 15 and the company code
	   	// parsed from args[0], which must also be numeric.
	   	Csifskla_got=new Tskladis_Combo(w_sifskla_got,15,Integer.parseInt(p_poduzece));
	   	Csifskla_vp=new Tskladis_Combo(w_sifskla_vp,15,Integer.parseInt(p_poduzece));
		Cgrupa_got=new Trobgrup_Combo(w_grupa_got,15,Integer.parseInt(p_poduzece));
		Cgrupa_vp=new Trobgrup_Combo(w_grupa_vp,15,Integer.parseInt(p_poduzece));
								
	   JLabel l_datumod = new JLabel (Fun.Convert("Od datuma"));
	   JLabel l_datumdo = new JLabel (Fun.Convert ("Do "));
	   JLabel l_sifskla_got = new JLabel (Fun.Convert ("Od skladišta")); 
	   JLabel l_sifskla_vp = new JLabel (Fun.Convert ("Do skladišta")); 
			   
	   l_datumod.setLabelFor(w_datumod);
	   l_datumdo.setLabelFor(w_datumdo);
	   l_sifskla_got.setLabelFor(w_sifskla_got);
	   l_sifskla_vp.setLabelFor(w_sifskla_vp);  

		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifskla_got.setToolTipText(Fun.Convert("Od skladišta"));
		w_sifskla_vp.setToolTipText(Fun.Convert("Do skladišta"));
		w_grupa_got.setToolTipText(Fun.Convert("Vlastita proizvodnja  "));
		w_grupa_vp.setToolTipText(Fun.Convert("Veleprodaja "));
								
	   w_datumod.setColumns(6);
	   w_datumdo.setColumns(6);
	   w_sifskla_got.setColumns(3);
	   w_sifskla_vp.setColumns(3);
	   w_grupa_got.setColumns(3);
	   w_grupa_vp.setColumns(3);
       w_datumod.requestFocusInWindow();

	   poruka = new JLabel(" ");
       poruka.setHorizontalAlignment(SwingConstants.CENTER);
       poruka.setForeground(Color.green.darker());

        // Create the text input panel and restrict its size 
        JPanel textControlsPane = new JPanel ();
	    // Declared final because the export listener below calls wok.doClick().
	    final JButton wok = new JButton("OK");
		    JButton wexport = new JButton(Fun.Convert("Export u CSV"));
		    JButton wcancel = new JButton(Fun.Convert("Clear"));
		    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		    JButton whelp = new JButton(Fun.Convert("Pomo}"));
		    wok.setMnemonic(KeyEvent.VK_O);
		    wcancel.setMnemonic(KeyEvent.VK_C);
		    wizlaz.setMnemonic(KeyEvent.VK_I);
		    whelp.setMnemonic(KeyEvent.VK_H);
		    wexport.setMnemonic(KeyEvent.VK_E);
										
	   wok.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
       poruka.setText(" ");
	   // ctrl_flds returns true unconditionally, so the report always runs once OK is pressed.
	   if (ctrl_flds()) {
									
           // Twenty slots are allocated; the report receives indexes 0 to 12 filled and the rest
           // as empty strings.
           String[] par= { "","","","","","","","","","","","","","","","","","","","" };
           par[0]=p_poduzece;
           par[1]=p_nivo;
           par[2]=p_skladiste;
           par[3]=p_trgovina;
           par[4]=p_godina;
           par[5]=p_status;
           // This value is replaced by the start-date text on the first line of the try block, so
           // par[6] always reaches the report as a date.
           par[6]="Mp38p01_1";
          	try {
           			
			// Field text is passed as displayed, so dates follow dateFormat and numbers follow the
			// "###0" pattern.
			par[6]=w_datumod.getText();
			par[7]=w_datumdo.getText();
			par[8]=w_sifskla_got.getText();
			par[9]=w_sifskla_vp.getText();
			par[10]=w_grupa_got.getText();
			par[11]=w_grupa_vp.getText();
          	// An empty par[12] means no CSV output; a non-empty one is the full path chosen in the
          	// export handler.
          	if (bcsv) {
            par[12]=outFile;
          	} else {
            par[12]="";	
          	}
            // Resetting here keeps a later plain OK click from writing to the previous export
            // file.
            bcsv=false;
           
           
           
    				Fun.MyDebug("stampammmmmm!!!");
                    // The report's main runs synchronously on the event thread, so the window does
                    // not respond until it returns.
                    Vt23p01_10 myprg=new Vt23p01_10();
                    myprg.main(par);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("   "));
                    
                   
                    } catch(Exception ep) { 
                    ep.printStackTrace(); }
                   }
                  }
              });
																							
		// clear_data returns true without touching any field, so Clear leaves every value
		// unchanged.
		wcancel.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		clear_data();
	                }
					});
															
		wizlaz.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
		// Deferred with invokeLater so the click finishes first; the frame is hidden, then a
		// WINDOW_CLOSING event is sent so the listener above closes the connection.
		SwingUtilities.invokeLater(new Runnable() {
        public void run() {
            frame.setVisible(false);
	        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            }
                									                
		});
	    }
		               
	   });
																						      
	  whelp.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
                   // With no helpDirectory in the ini this becomes "N/A/Vt23p01_1.pdf".
                   String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                   try {
					Fun.run(ppp);
					} catch (Exception e) { e.printStackTrace(); }
	              }
				});
																							
	    wexport.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
      	// The suggested file name combines "Rk", today's date as ddMMyy and ".csv", placed in c:\.
      	FileDialog saveFile = new FileDialog(frame, (Fun.Convert ("Rekapitulacija na disketu")), FileDialog.SAVE);
	    saveFile.setDirectory("c:\\");
	    saveFile.setFile("Rk"+Fun.FormatDate(new Date(),"ddMMyy")+".csv");
	  	// A null file name ends the handler without exporting.
	  	if (saveFile.getFile() == null) { return;} 
		outFile=saveFile.getDirectory()+saveFile.getFile();
      	bcsv=true;
	    // doClick runs the OK listener synchronously, so bcsv and outFile must be set before this
	    // line and the success message only appears after the report returns.
	    wok.doClick();
	    poruka.setForeground(Color.green.darker());
	    poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
	                }
					});
								
		// The export button is laid out but hidden, so its handler runs only if something makes it
		// visible again.
		wexport.setVisible(false);

		JPanel por=new javax.swing.JPanel(); 
		por.setLayout(new GridLayout());      
		por.add(poruka); 
		por.setPreferredSize(new Dimension(590,20));
														    
	   // Every name used here must match the name passed to textControlsPane.add below; the date
	   // row is anchored 40 pixels below the top of the form, and the button row and status line
	   // are anchored to its bottom.
	   String constraints[] = { 
							 "l_datumod.top=form.top+40","l_datumod.left=form.left+80",  
							 "w_datumod.top=l_datumod.top","w_datumod.left=l_datumod.right+20",  
							 "l_datumdo.top=l_datumod.top","l_datumdo.left=w_datumod.right+20",  
							 "w_datumdo.top=l_datumod.top","w_datumdo.left=l_datumdo.right+20",
							 "l_sifskla_got.top=l_datumod.bottom+10","l_sifskla_got.left=form.left+20",  
							 "w_sifskla_got.top=l_sifskla_got.top","w_sifskla_got.left=l_sifskla_got.right+20",     
							 "Csifskla_got.top=w_sifskla_got.top","Csifskla_got.left=w_sifskla_got.right+20",
							 "l_sifskla_vp.top=l_sifskla_got.bottom+10","l_sifskla_vp.left=form.left+20",  
							 "w_sifskla_vp.top=l_sifskla_vp.top","w_sifskla_vp.left=w_sifskla_got.left",     
							 "Csifskla_vp.top=w_sifskla_vp.top","Csifskla_vp.left=w_sifskla_vp.right+20",
                             "por.bottom=wcancel.top-4","por.hcenter=form.hcenter", 
                             "wok.bottom=form.bottom-8","wok.right=wexport.left-4",
                             "wexport.bottom=form.bottom-8","wexport.right=wcancel.left-4",
                             "wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.right=form.hcenter+40",
                             "wizlaz.bottom=wok.bottom","wizlaz.top=wok.top","wizlaz.left=wcancel.right+4",
                             "whelp.bottom=wok.bottom","whelp.top=wok.top","whelp.left=wizlaz.right+4"} ;
																    
	   // Debug output of the layout is switched off.
	   XmFormLayout mfm = new XmFormLayout(constraints);
	   mfm.setDebug(false);
	   textControlsPane.setLayout(mfm);
	   textControlsPane.setPreferredSize(new Dimension(300, 300)); 
	   textControlsPane.add("l_datumod", l_datumod);
	    textControlsPane.add("w_datumod", w_datumod);
	    textControlsPane.add("l_datumdo", l_datumdo);
	    textControlsPane.add("w_datumdo", w_datumdo);
	    textControlsPane.add("l_sifskla_got", l_sifskla_got);
	    textControlsPane.add("w_sifskla_got", w_sifskla_got);
	    textControlsPane.add("Csifskla_got", Csifskla_got);
	    textControlsPane.add("l_sifskla_vp", l_sifskla_vp);
	    textControlsPane.add("w_sifskla_vp", w_sifskla_vp);
	    textControlsPane.add("Csifskla_vp", Csifskla_vp);
	    textControlsPane.add("por",por);
	    textControlsPane.add("wcancel", wcancel);
	    textControlsPane.add("wizlaz",wizlaz);
	    textControlsPane.add("whelp",whelp);
	    textControlsPane.add("wok",wok);
	    textControlsPane.add("wexport",wexport);
	    setContentPane(textControlsPane);
     }
															
	    private boolean clear_data() {
        return  true;

       }
	   private boolean ctrl_flds() {
         return true;
       }
											    

    /**
     * Main method
     */
    public static void main(String[] args) {
       // Builds the frame from the raw arguments and shows it; all database and ini work has
       // already happened in the constructor.
       Vt23p01_1 frm = new Vt23p01_1(args);
	   frm.setVisible(true);
	}
}
