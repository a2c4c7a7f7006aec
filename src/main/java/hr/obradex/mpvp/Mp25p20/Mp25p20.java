/*
 * Shows a Swing window that copies the selected price lists into other stores, using one of three
 * modes: a single store code, all stores, or stores whose partner type is in a typed list. The
 * constructor reads paths and database settings through IniXml, opens a JDBC connection and lays
 * out the form. The OK handler checks the input with ctrl_all and packs the module parameters and
 * choices into a string array. For the "all" and "by type" modes it first asks for a password,
 * then calls prihvati_sve_butige, which selects the matching fiscal stores and starts the shared
 * ProgressBean once per store. The bean's property-change events feed back into propertyChange,
 * which drives the progress bar, the message log and the working and working_cancel flags that the
 * per-store loop waits on.
 */
package hr.obradex.mpvp.Mp25p20;

import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Registers itself as the ProgressBean's listener, so every progress, log and error event from the
 * background copy arrives in propertyChange.
 */
public class Mp25p20 extends MyJFrame implements PropertyChangeListener {
	//
	String	w_prghelp =	"Mp25p20";    // naziv help datoteke
	//
	//
	String		helpDirectory = "";
	String		databaseDirectory = "";
	String		sNameOfPdf = "";
	String		acrobatpath = "";
	String      pdfDirectory = "";
	String		dbDriver = "";
	String		dbUrl = "";
	String		dbUser = "";
	String		dbPassword = "";
	String		dateFormat = "";
	/**
	 * Opened once in the constructor and used for the store query and the password dialogs; it
	 * stays null if the driver or the login fails, and later uses then throw.
	 */
	Connection	con;               // database connection
	Connection	dbfcon;            // database connection
	String		p_poduzece  = "0";
	String		p_nivo      = "0";
	String		p_skladiste = "0";
	String		p_trgovina  = "0";
	String		p_godina    = "0";
	String		p_status    = "0";
	String		p_operater  = "";
	String      infilename = null;
	JLabel		poruka ;
	JLabel		linija ;
	String		w_nazpart = "";
	/**
	 * Reference to this frame for the anonymous listeners, where a bare this would mean the
	 * listener object.
	 */
	Mp25p20 tf;
	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp25p20");
	JTextArea		w_opis;
	//
	public JFormattedTextField  w_datpri                       ;
	public JFormattedTextField  tippart                       ;
	public JFormattedTextField  w_siftrg                       ;
	public Ttrgovine_Combo Csiftrg;
	
	private JProgressBar progressBar;
	private ProgressBean progressBean;

	/**
	 * True while a background run for one store is in progress; prihvati_sve_butige spins on it
	 * and propertyChange clears it on "kraj", "greska" or "cancelled".
	 */
	boolean working = false;
	/**
	 * Set by propertyChange on "cancelled" or "greska-500"; prihvati_sve_butige checks it after
	 * each store and stops the loop when it is true.
	 */
	boolean working_cancel = false;
	//
	final JButton wobrada      = new ok_button() ;
	
	// radio butoni
	JRadioButton butt_datum;
	JRadioButton butt_tekuca;
	JRadioButton butt_svi;
	JRadioButton butt_tip;
	public ButtonGroup       g_obrada;
	//
	//
	//
	public static int w_dali_kontrola_plava = 0;
	
	
	/**
	 * The args array must hold at least seven entries, in the order company, level, warehouse,
	 * store, year, status and operator; a shorter array throws ArrayIndexOutOfBoundsException
	 * here. p_selektirani is passed on unchanged to prihvati_sve_butige.
	 */
	public Mp25p20(ProgressBean progress, String[] args, int[] p_selektirani ) {

		super.setTitle("Kopiranje selektiranih cjenika u drugu trgovinu");
		tf = this;
		progressBean = progress;
	    this.setSize(800, 650);
	    Fun.center(this);
	    
	    //	parametri modula
		 p_poduzece  =  args[0] ;         // p_poduzece
		 p_nivo      =  args[1] ;         // p_nivo
		 p_skladiste =  args[2] ;         // p_skladiste 
		 p_trgovina  =  args[3] ;         // p_trgovina
		 p_godina    =  args[4] ;         // p_godina
		 p_status    =  args[5] ;         // p_status
		 p_operater  =  args[6] ;         // p_operater 
		 
		  
		 
		 // The listener is registered before any run can start, so no event from the bean is
		 // missed.
		 progressBean.addPropertyChangeListener(this);

		 
		 // procitaj PUTANJE
		    try {
				// Must run before the opcije lookups below, which read the values it loads; if it
				// fails, every lookup falls back to its default ("N/A", or dd/MM/yyyy for the date
				// format).
				IniXml.IniXml();                             // procitaj PUTANJE
			} catch (Exception ep) {
				logger.throwing("Gk13p01", "IniXml()", ep);
			ep.printStackTrace();
			}
			helpDirectory   =   IniXml.opcije.get("helpDirectory",		"N/A" );
			// dafaulti su za lokalno pozicioniranje
			databaseDirectory = IniXml.opcije.get("databaseDirectory",	"N/A" );
			pdfDirectory    =   IniXml.opcije.get("pdfDirectory",	    	"N/A" );
			acrobatpath     =   IniXml.opcije.get("acrobatpath",		    "N/A" );
			dbDriver       =    IniXml.opcije.get("dbDriver",		        "N/A" );
			dbUrl          =    IniXml.opcije.get("dbUrl",		            "N/A" );
			dbUser         =    IniXml.opcije.get("dbUser",			        "N/A" );
			dbPassword      =   IniXml.opcije.get("dbPassword",	        "N/A" );
			// This pattern drives both the date field's parser and the date string passed as
			// par[7].
			dateFormat      =   IniXml.opcije.get("dateFormat",	        "dd/MM/yyyy" );			
			//	database connection
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// A failure here is only printed, so the window still opens with con left null.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}   // end of database connection
			// Reads flag 19 for program "Mp25p01" once, using the connection just opened, so it
			// has to come after the connection block.
			w_dali_kontrola_plava =  Fun.GetChk(con,p_poduzece, "Mp25p01",19);    
			
	  // Closing the window cancels any running bean and then closes the connection; a null
	  // connection raises an exception that the catch prints.
	  addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
	    	progressBean.cancel();
		       // zatvaranje konekcije
				try {
					con.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				} // end  ...zatvaranje konekcije
		 	}
	  });
	 
	   //  formatirane i kontrolirane komponente
	  DecimalFormat ds = new DecimalFormat("###0");
	  DecimalFormat df = new DecimalFormat("#####0");
	  MaskFormatter f_naziv = null;
  	  MaskFormatter f_file = null;
   	  MaskFormatter f_formula = null; 
  	
	  
	  // Each * in a MaskFormatter accepts any character, so these masks only fix the field
	  // lengths: 40, 100 and 16 characters.
	  try {
 	    															// 123456789012345678901234567890 
		f_naziv =   new MaskFormatter("****************************************" ); 
		f_file =    new MaskFormatter("****************************************************************************************************" ); 
		f_formula =   new MaskFormatter("****************" ); 
       }
	  catch (Exception e) {
		e.printStackTrace();
	  }
	  
	  // Starts at today's date; getValue returns a Date, which the OK handler formats with
	  // dateFormat.
	  w_datpri =   new JFormattedTextField(new SimpleDateFormat(dateFormat));// format datum
	  w_datpri.setValue(new java.util.Date()); 	                       // inicijalizacija
	  JLabel l_datpri =    new JLabel(Fun.Convert("Datum cjenika"));
	  w_datpri.setToolTipText(Fun.Convert("Datum cjenika"));
	  w_datpri.setColumns(6);	                       // duzina
	  //
		DecimalFormat f_sifra = new DecimalFormat("###0");
		w_siftrg = new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0));
		JLabel l_ = new JLabel(Fun.Convert("[ifra trgovine"));
		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine u koju ćemo kopirati cjenike"));
		w_siftrg.setColumns(4);
		// The combo is bound to w_siftrg and filtered by the company number, so p_poduzece must
		// parse as an int or construction fails here.
		Csiftrg = new Ttrgovine_Combo(w_siftrg, 15, Integer
				.parseInt(p_poduzece));
		Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
		
		// tip trgovine
		MaskFormatter f_tippart; 
		   // A mask of 60 characters; if it cannot be built, the field gets a null formatter.
		   try { 
			   f_tippart = new MaskFormatter("************************************************************"); 
		   } catch ( Exception ep ){
			   f_tippart = null;		   
		   }
		
		// The text is read as a comma-separated list of quoted types, for example 'a','b', and
		// split by tipovi_trgovine.
		tippart = new JFormattedTextField(f_tippart);
		JLabel l_tipmat = new JLabel("Tip trgovine ");
		tippart.setToolTipText("tip trgovine -> Tip partnera u partnerima! (ako je prazno kopira u tekuću trgovinu), više tipova 'a','b','c','d'- NE ZABORAVI APOSTROFE !! ");
		tippart.setColumns(8);
		  //
		  poruka = new JLabel("                                    ");
		  poruka.setHorizontalAlignment(JLabel.CENTER);
		  poruka.setForeground(Color.green.darker());
		  linija = new JLabel(
		  "___________________________________________________________________________________________________________");
		  linija.setHorizontalAlignment(JLabel.CENTER);
		  linija.setForeground(Color.black.darker());
		  //
     	  butt_datum   =  new JRadioButton( "Koristi ovaj datum u kopiranim cjenicima", true    );
     	  butt_datum.setToolTipText(Fun.Convert("Koristi ovaj datum u kopiranim cjenicima umjesto orginalnog datuma cjenika !!!"));
     	  // Each mode button is built as selected and then cleared, so the form opens with no mode
     	  // chosen and ctrl_all rejects it until the user picks one.
     	  butt_tekuca  =  new JRadioButton( "Kopiraj u ovu trgovinu :",true );
    	  butt_tekuca.setToolTipText(Fun.Convert("Prihvaća podatke samo za tekuću trgovinu- onu u kojoj se nalazimo!!!"));
    	  butt_tekuca.setSelected(false);
    	  butt_svi     =  new JRadioButton( "Sve trgovine",true );
    	  butt_svi.setToolTipText(Fun.Convert("Prihvaća podatke samo za sve trgovine !!!"));
    	  butt_svi.setSelected(false);
      	  butt_tip     =  new JRadioButton( "Po tipu trgovine",true );
      	  butt_tip.setToolTipText(Fun.Convert("Prihvaća podatke samo za unešene tipove trgovine !!!"));
      	  butt_tip.setSelected(false);
    	  //
    	  this.g_obrada = new ButtonGroup();    	   
    	  this.g_obrada.add(     butt_tekuca                 );
    	  this.g_obrada.add(     butt_svi                 );
    	  this.g_obrada.add(     butt_tip                 );

    //----------------------------------------------  potpuna kontrola panela
	JPanel textControlsPane = new JPanel();    //Create a panel.
 	w_opis = new JTextArea( 6, 50);             //Create message area.
 	w_opis.setLineWrap(true);
 	w_opis.setEditable(false);
 	w_opis.setAutoscrolls(true);
	w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
	w_opis.setText("");
	JScrollPane opis_pane = new JScrollPane(w_opis);
	//
	progressBar = new JProgressBar();
	progressBar.setValue(0);
	progressBar.setStringPainted(true);
	//
	wobrada.setBorderPainted(false);
	wobrada.setMnemonic(KeyEvent.VK_O);
	// --------------------------  zadnje dugme
	//   
	JButton whelp = new help_button();          
	whelp.setBorderPainted(false);
	whelp.setMnemonic(KeyEvent.VK_H);
	JButton  wcancel = new izlaz_button();     
	wcancel.setBorderPainted(false);
	wcancel.setMnemonic(KeyEvent.VK_X);
	//
	JButton  wstampa = new stampa_button();
	wstampa.setBorderPainted(false);
	wstampa.setToolTipText("Štampa ektana s porukama ");
	//
	wobrada.addActionListener(
		new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                // Twenty-two slots: 0 to 6 are the module parameters, 7 is the date, 8 to 10 are
                // the all, current and by-type flags, 11 is the target store, 12 is the
                // use-this-date flag and 13 to 15 are zero.
                String[]     par = { "","","","","","","","","","","","","","","","","","","","","","" };
                
			    try {
			    	poruka.setForeground(Color.green.darker());
			    	poruka.setText(" ");
                    //
                    par[0] =  p_poduzece ;
                    par[1] =  p_nivo ;
                    par[2] =  p_skladiste ;
                    par[3] =  p_trgovina ;
                    par[4] =  p_godina ;
                    par[5] =  p_status ;
                    par[6] =  p_operater ;
                    //
			    	if ( ctrl_all() ) { 
                          par[7] = Fun.FormatDate( (java.util.Date) w_datpri.getValue() , dateFormat ) ;
  					      par[8] = "0";
					      par[9] = "0";
					      par[10] = "0";;
				          if (butt_svi.isSelected()){ par[8] = "1" ; };
				          if (butt_tekuca.isSelected()){ par[9] = "1" ; };
				          if (butt_tip.isSelected()){ par[10] = "1" ; };
				          // This is the typed store code; in prihvati_sve_butige it is overwritten
				          // with each selected store's code before the bean starts.
				          par[11] = w_siftrg.getText().trim();    // trgovina
				          par[12] = "0";                          //   koristi ovaj datum
				          if (butt_datum.isSelected()){par[12] = "1" ; };

                          par[13] = "0";
                          par[14] = "0";
                          par[15] = "0";
				          // Disabled before the copy starts; the catch below and a "greska" event
				          // turn it back on.
				          wobrada.setEnabled(false);
				          // ako je svi onda pozovi password
				          if (butt_svi.isSelected() &&  ( FunDialog.DaNe_Kontrola_DialogS(null, "Unesi lozinku za potvrdu kopiranja "
						          + "odabranih cjenika U SVE TRGOVINE  !! " ,con,par) )  ){
  					          prihvati_sve_butige(par,p_selektirani); 
				         };
				          // The single-store mode needs no password and copies straight away.
				          if (butt_tekuca.isSelected()) {
  					          prihvati_sve_butige(par,p_selektirani); 
				          };
				          // ako je po tipu trgovine onda pozovi password 
				          if (butt_tip.isSelected() &&  (  FunDialog.DaNe_Kontrola_DialogS(null, 
						          "Unesi lozinku za potvrdu kopiranja "
						  + "cjenika  u sve trgovine tipa "+ tippart.getText().trim() +" !! " ,con,par)  ) ) {
  					          prihvati_sve_butige(par,p_selektirani); 
				         };
				}
			    }
			    catch( Exception ex) {
			    	ex.printStackTrace();
			    	Fun.ErrDialog(tf,ex.getMessage() );
			    	wobrada.setEnabled(true);
			    }
			}
          }
	);
	// --------------------------- stampa
	wstampa.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				       	           // napravi pdf i otvori ga
					                  String[]     par = { "","","","","","","","","","","" };
					                  try {
								    	poruka.setForeground(Color.green.darker());
								    	poruka.setText(" ");

						            // Turns the log text into a PDF and opens the file that
						            // string_to_pdf returns, through Fun.run.
						            String[] ppp = { FunPDF.string_to_pdf(w_opis.getText()) };

			                    	Fun.run( ppp );

				} catch( Exception ex) {
			    	ex.printStackTrace();
			    	Fun.ErrDialog(tf,ex.getMessage() );
			    	wobrada.setEnabled(true);
			    }
				}
	          }
		);
	// ---------- cancel
    wcancel.addActionListener(
            new ActionListener() {
              public void actionPerformed(ActionEvent e) {
              	// While a run is active, the exit button only asks the bean to cancel; a second
              	// press after the run ends closes the window.
              	if(working) progressBean.cancel();
              	else {
	               tf.setVisible(false);
                   tf.dispose();
                   }
              }
            }
          );
    //-------------------------- help1
    whelp.addActionListener(
	        new ActionListener() {
	        public void actionPerformed(ActionEvent A) {
	               // The path is built from the configured directory, so with the "N/A" default
	               // the path does not point to a real directory.
	               String[] par = { helpDirectory+"/"+w_prghelp+".pdf" };
	               try {
					       Fun.run( par );
				       } catch (Exception e2) {
					      e2.printStackTrace();
				       };
	        }
          }
         );
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));
    //   definicija pozicije konrola

	    String[] constraints = {"l_datpri.top=form.top+20",       "l_datpri.left=form.left+20",
	                            "w_datpri.top=l_datpri.top",            "w_datpri.left=w_siftrg.left",
	                            "butt_datum.top=l_datpri.top",          "butt_datum.left=w_datpri.right+20",
	                            
	                            "butt_svi.top=l_datpri.bottom+10",         "butt_svi.left=form.left+20",
	                            "butt_tekuca.top=butt_svi.bottom+10",      "butt_tekuca.left=form.left+20",
	                            "butt_tekuca.top=butt_svi.bottom+10",      "butt_tekuca.left=form.left+20",                            
	                            "w_siftrg.top=butt_tekuca.top",           "w_siftrg.left=butt_tekuca.right+20",
	                            "Csiftrg.top=w_siftrg.top",                  "Csiftrg.left=w_siftrg.right+20",
	                            "Csiftrg.right=Csiftrg.left+300",                  
 	
	                            "butt_tip.top=butt_tekuca.bottom+10",         "butt_tip.left=form.left+20",
	                            "tippart.top=butt_tip.top",                       "tippart.left=w_siftrg.left",
	                            "tippart.right=Csiftrg.right",
	                            
	                            "opis_pane.top=form.top+220",                "opis_pane.left=form.left+20",
	                            "opis_pane.right=form.right-20",                "opis_pane.bottom=progressBar.top-6",

	                            "progressBar.left=opis_pane.left",            "progressBar.right=opis_pane.right",
	                             "progressBar.bottom=por.top-10", 
	                            
	                            "por.bottom=wcancel.top-4",             "por.hcenter=form.hcenter",
	                            "wcancel.bottom=form.bottom-8",         "wcancel.hcenter=form.hcenter-60",
	                            "wobrada.bottom=wcancel.bottom",        "wobrada.top=wcancel.top",
	                            "wobrada.right=wcancel.left-8",
	                            
	                            "whelp.bottom=wcancel.bottom",          "whelp.top=wcancel.top",
	                            "whelp.left=wcancel.right+8",
	                            "wstampa.bottom=whelp.bottom",          "wstampa.top=whelp.top",
	                            "wstampa.left=whelp.right+8"

	                          };
	    // The layout is built from the constraint list alone; components added under names it does
	    // not know cannot be placed by it.
	    XmFormLayout mfm = new XmFormLayout(constraints);
	    textControlsPane.setLayout(mfm);                // panel ima definiran layout
	    textControlsPane.setPreferredSize(new Dimension(590,300));
    //
	    //    pozicije komponenata mora ici prema gore navedenim popunjenim pozicijama
	    textControlsPane.add("l_datpri",           l_datpri);
	    textControlsPane.add("w_datpri",           w_datpri);
		textControlsPane.add("butt_datum", this.butt_datum  ); 
		textControlsPane.add("butt_svi", this.butt_svi  ); 
	    textControlsPane.add("butt_tekuca",        this.butt_tekuca                       );	    
	    textControlsPane.add("butt_tip",        this.butt_tip                       );	    
	    textControlsPane.add("tippart",        this.tippart                       );	    
	    textControlsPane.add("w_siftrg",           this.w_siftrg);
	    textControlsPane.add("Csiftrg", this.Csiftrg); 
	    //
	    textControlsPane.add("opis_pane",          opis_pane);
	    textControlsPane.add("progressBar",          progressBar);
	    textControlsPane.add("por",          por);
	    textControlsPane.add("wcancel",            wcancel);
	    textControlsPane.add("wobrada",            wobrada);
	    textControlsPane.add("whelp",              whelp);
	    textControlsPane.add("wstampa",            wstampa);
	    //
	    this.setContentPane(textControlsPane);
	 // -------------------------------- kraj definicije displaya

	} // end constructor


	/**
	 * Handles each event name independently, so one event affects only the controls of its own
	 * branch. The numeric events must carry a Long and the text events a String, or the cast
	 * throws ClassCastException.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		Assert.isEDT();

    	String evname = evt.getPropertyName();
    	
    	// "records" gives the total count, which becomes the bar's maximum; a count above
    	// Integer.MAX_VALUE would wrap when cast to int.
    	if ("records".equals(evname)){
    		long rec =  ((Long) evt.getNewValue() ).longValue();
    		progressBar.setMaximum((int)rec);
     	    working = true;
    	}
    	
    	if ("value".equals(evname)){
    		long status = ((Long) evt.getNewValue()).longValue();
    		progressBar.setValue((int)status);
    	}
    	
    	// "inserted" moves the bar like "value" does, and also keeps working set to true.
    	if ("inserted".equals(evname)){
    		long ins =  ((Long) evt.getNewValue()).longValue();
    		progressBar.setValue((int)ins);
     	    working = true;
    	}
	
    	
 	   // Log lines are appended as sent, so any line break has to come with the event text.
 	   if ("list".equals(evname)){
 		   String line = ((String) evt.getNewValue()).toString();;
 	        w_opis.append(line);  
 	   }
 	   
	   // A severe error is logged, shown in red and then raised in a confirmation dialog. OK stays
	   // disabled and working_cancel is set, so the per-store loop stops after the current store.
	   if ("greska-500".equals(evname)){
 		   String line = ((String) evt.getNewValue()).toString();;
	        w_opis.append(line);  
 		  String opis = ( ( String) evt.getNewValue()).toString();;
 		  poruka.setForeground(Color.red);
 		  poruka.setText(opis );
    	  String[]     par = { "","","","","","","","","","","","","","","","","","","","","","" };
          par[0] =  p_poduzece ;
          par[1] =  p_nivo ;
          par[2] =  p_skladiste ;
          par[3] =  p_trgovina ;
          par[4] =  p_godina ;
          par[5] =  p_status ;
          // Slot 6 carries a program identifier here instead of the operator that the OK handler
          // sends.
          par[6] = "Mp25p01_2";
          
  		  
		  FunDialog.DaNe_Kontrola_Dialog(null, opis, con,par);

          wobrada.setEnabled(false);  
          working_cancel = true;
	   }	
 
    	// An ordinary error ends the wait for the current store and lets the user start again, but
    	// it does not set working_cancel, so the loop goes on to the next store.
    	if ("greska".equals(evname)){
    		String opis = ( ( String) evt.getNewValue()).toString();;
    		poruka.setForeground(Color.red);
    		poruka.setText(opis );
            working = false;
            wobrada.setEnabled(true);  
    	}
    	
    	// A cancellation releases the wait and also sets working_cancel, so no further store is
    	// started.
    	if ("cancelled".equals(evname)){
    		working = false;
            working_cancel = true;
    	}
    	
    	// A normal finish only clears working, so the loop moves on to the next store.
    	if ("kraj".equals(evname)){
    		working = false;
    	}
		
	}
	
	//    ----------------------   kontrola
	private boolean ctrl_all(){
		//   kontrola svih unesenih vrijednosti
	    //   da bi bio pritisnut radio button svi ili u tekucu
		if ( ((butt_tekuca.isSelected()==false)&&(butt_tip.isSelected() == false ) ) && (butt_svi.isSelected()==false) ) {
		   // ctrl_all returns true only for a complete choice: single-store mode with a nonzero
		   // store code, all-stores mode, or by-type mode with a non-empty type list. Otherwise it
		   // writes a red message and returns false.
		   poruka.setForeground(Color.red);    	       
           poruka.setText(Fun.Convert("Moraš izabrati neki način kopiranja cjenika !!") );    	       
   	       return false;
		} else {
			if ( butt_tekuca.isSelected()   ) {
	   	       // parseInt throws on empty or non-numeric text; the OK handler's catch reports that
	   	       // instead of a false result.
	   	       if ( Integer.parseInt(w_siftrg.getText().trim())==0){
	   	    	//  duzina > 0
	    	       w_siftrg.requestFocus();
	    	       poruka.setForeground(Color.red);    	       
	               poruka.setText(Fun.Convert("Unesi trgovinu u koju hoćeš kopirati cjenike !!") );    	       
	   	    	   return false;   
	   	       } else { 
			    	return true;
	   	       }
	        } else {
                   if ( butt_svi.isSelected()   ) {
   			    	return true;
	   	        } else {
	   	        	if ( butt_tip.isSelected()   ) {

	   		    	   // Only emptiness is checked here; the quoting format is handled later by
	   		    	   // tipovi_trgovine.
	   		    	   if( tippart.getText().trim().compareTo("") == 0 ){
	   		    		//
	    	               tippart.requestFocus();
	    	               poruka.setForeground(Color.red);    	       
	    	               poruka.setText(Fun.Convert("unesi tipove trgovine u koje puniš cjenik." ));    	       
	   	    	           return false;   
	   		    	   } else { 
	   				    return true;
	   		    	}
	   	        } else {
		    	       poruka.setForeground(Color.red);    	       
		    	       poruka.setText(Fun.Convert("Odaberi jedan od načina prihvata !!!" ));    	       
			    	   return false;   
	   	        	}
	   	        }
	   	       
	   	        
	         
	          }
		}
	}
	
	
		// prihvat svih trgovina
		public boolean prihvati_sve_butige(String[]  args, int[] p_selektirani ) { 
	     	// Builds a WHERE filter from the selected mode and runs the store query with bound
	     	// parameters. For each returned store it writes the code into args[11], starts the
	     	// bean and waits for the run to finish. It returns true after the loop, or false if
	     	// any exception occurs.
	     	String sql="";                                                 
	     	String filter ="  ";  
	    	PreparedStatement stmt_read;
	    	ResultSet rs;
	    	List<Object> parametri = new ArrayList<Object>();
	       try {
	              // The starting filter admits only codes above 999999; each mode below replaces
	              // it.
	              filter  = "  and t1.siftrg >999999  ";
	              // dali je u jednoj ili ne
	              if (butt_tekuca.isSelected() ) {
	            	  // The store code is bound as an Integer parameter, not written into the SQL
	            	  // text.
	            	  filter = " and t1.siftrg = ? ";
	            	  parametri.clear();
	            	  parametri.add(Integer.valueOf(Integer.parseInt(w_siftrg.getText().trim())));
	              };
	              // With no store restriction, every fiscal store of the company is selected.
	              if (butt_svi.isSelected() ) { filter = "   "; parametri.clear(); };
	              if (butt_tip.isSelected() ) {
	            	  List<String> tipovi = tipovi_trgovine(tippart.getText().trim());
	            	  StringBuilder oznake = new StringBuilder();
	            	  parametri.clear();
	            	  for (int i = 0; i < tipovi.size(); i++) {
	            		  if (i > 0) { oznake.append(","); }
	            		  oznake.append("?");
	            		  parametri.add(tipovi.get(i));
	            	  }
	            	  // One placeholder is built per listed type; for example, the input 'a','b'
	            	  // gives "?,?" with parameters a and b. The company number is written into
	            	  // the text directly.
	            	  filter = " and t1.siftrg in (  select sifpart from tpartner where  poduzece = "+p_poduzece
	                                                           +" and tippart in ( " + oznake.toString() +" )  ) ";          
                      };

                  //
	       		  // prolaz kroz trgovine
	       		  sql  = "select t1.siftrg "
	       			    + "   from ttrgovin t1 "
	       				+ "  where t1.poduzece = "+p_poduzece
	       				+ "   and fiskal = 1 "
        				+   filter 
	       				+ " order by siftrg asc";
	      	      Fun.MyDebug("--upit-->"+sql);
	        	  stmt_read        = con.prepareStatement(sql);
	        	  // Parameters are bound in list order, starting at JDBC index 1, matching the
	        	  // order of the ? marks in the filter.
	        	  for (int i = 0; i < parametri.size(); i++) {
	        		  stmt_read.setObject(i + 1, parametri.get(i));
	        	  }
	        	  rs =  stmt_read.executeQuery();
	        	  while (rs.next()) {
	        	    	// progres bar		
	        	        progressBar.setValue(0);     
						// working is set before start so that the wait below does not end before
						// the bean reports.
						wobrada.setEnabled(false); 
	        		    working = true;
                        //
                        // obrada
	        		    args[11] =  ""+ Fun.myGetInt(rs, "siftrg") ;	

	    	        	// uhvati thread 	  		
  		    	        progressBean.start(args);
  	                    // waiting for Thread tostop          
  	                    while ( working ) {
   	                        long kraj = System.currentTimeMillis();
 	    	                Fun.MyDebug( "----->"+ kraj );
 	    	                }
			              Fun.MyDebug("--eof------>"+ args[11] );
	 	        	      // Checked only after a store has finished, so a cancel stops the loop
	 	        	      // before the next store rather than in the middle of one.
	 	        	      if (working_cancel) {
	 	        		      break;
	 	        	      };

	        	  }; // end prolaz kroz select
	       		  // The ResultSet is not closed separately here; the early return in the catch
	       		  // skips this close as well.
	       		  stmt_read.close();              

	          return true; 
	       } catch( Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}      	

	 };      

	 // popis tipova trgovine u obliku 'a','b','c'
	 private static List<String> tipovi_trgovine(String tekst) {
		 // Splits on commas, trims each part, strips one pair of surrounding single quotes and
		 // turns doubled quotes into one. For example, "'a', 'b''c', d" gives [a, b'c, d]. An
		 // empty input gives one empty string.
		 List<String> lista = new ArrayList<String>();
		 for (String dio : tekst.split(",")) {
			 String t = dio.trim();
			 if (t.length() >= 2 && t.startsWith("'") && t.endsWith("'")) {
				 t = t.substring(1, t.length() - 1).replace("''", "'");
			 }
			 lista.add(t);
		 }
		 return lista;
	 }
	
//    --------------------  main
	public static void main(String[] args, int[] p_selektirani) {
		 // The default Spin evaluator is set before Spin.off wraps the bean, so the bean's calls
		 // run off the event thread and its listener callbacks come back over to it.
		 Spin.setDefaultOffEvaluator(new ListenerSpinOver());		 
		 Mp25p20 ppf = null;
   try {
			  // Takes the selection array as a second argument, so it is not the JVM's entry point
			  // and is called directly by other code.
			  ProgressBean progressBean = new Mp25p20_1(args, p_selektirani );			  
			  // The window receives the Spin proxy, not the raw bean, so its start and cancel
			  // calls go through Spin.
			  ppf = new Mp25p20((ProgressBean) Spin.off(progressBean),args, p_selektirani );
			  ppf.setVisible(true);
		   
			  
			  
           } catch( Exception ex) {
	       logger.throwing("Mp25p20", "main", ex);
			
			ex.printStackTrace();
			// If construction fails, ppf may still be null, so the error dialog may have no owner
			// frame.
			Fun.ErrDialog(ppf,ex.getMessage() );
		 }
      } // end main
} // end public class
