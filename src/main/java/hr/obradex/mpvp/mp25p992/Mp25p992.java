/*
 * Builds a Swing window that runs a batch job through a ProgressBean and shows its progress and
 * messages. The constructor reads settings from IniXml, opens a JDBC connection, builds the
 * controls and wires the buttons. The OK button packs the form values into a String array and
 * calls prihvati_sve_butige once per fixed document number. Each call starts the bean and loops
 * until the shared working flag turns false, and propertyChange clears that flag when the bean
 * fires "greska", "cancelled" or "kraj". The same flag decides whether the exit button cancels the
 * running job or closes the window.
 */
package hr.obradex.mpvp.mp25p992;

import hr.obradex.button.file.file_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tcheck_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrkalk_Combo;
import hr.obradex.util.Tvrprom_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Mp25p992 extends MyJFrame implements PropertyChangeListener {
	  
	/**
	 * Base name of the help PDF; the help button appends ".pdf" and prefixes helpDirectory.
	 */
	String w_prghelp="Di05p01";

	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	String dateFormat="";
	/**
	 * Opened in the constructor and closed by the exit button or on window closing; stays null if
	 * the driver load or connect throws.
	 */
	Connection con;
	Connection dbfcon;
	String p_poduzece="0";
	String p_nivo="0";
	String p_skladiste="0";
	String p_trgovina="0";
	String p_godina="0";
	String p_status="0";
	String p_operater="";
	String infilename = null;
	JLabel poruka;
	JLabel linija;
	String w_nazpart="";
    Mp25p992 tf;
	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp25p13");
	JTextArea w_opis;
	public JFormattedTextField w_sifpart;                         
	public JFormattedTextField w_datpri;                         
	public JFormattedTextField w_sifprom;                         
	public JFormattedTextField w_formula;                         
	public JFormattedTextField w_file;   
	public JFormattedTextField tippart; 
	public JFormattedTextField w_vrkalk;       

	public Tpartner_Combo Csifpart ;
	public Tvrprom_Combo Csifprom ;
	public Tcheck_Combo Ctcheck  ;
	public final Tvrkalk_Combo C_tvrkalk;
	
	private JProgressBar progressBar;
    private ProgressBean progressBean;
    
    /**
     * Set before each run and by "records"/"inserted" events, cleared by "greska", "cancelled" and
     * "kraj"; prihvati_sve_butige loops while it is true and the exit button cancels instead of
     * closing while it is true.
     */
    boolean working = false;
    boolean working_cancel = false;
	
	final JButton wobrada = new ok_button();
	JRadioButton butt_test; 
	JRadioButton butt_posto; 
	JRadioButton butt_debug; 
	JRadioButton butt_tekuca; 
	JRadioButton butt_svi; 
	JRadioButton butt_tip; 
	public ButtonGroup g_obrada;
    /**
     * Static, so every instance in the JVM shares the last value read by a constructor.
     */
    public static int  w_dali_kontrola_plava = 0;
	
    String fiksna_godina="2021";
    String fiksna_trgovina="5001";
	/**
	 * args must hold at least seven entries, company through operator at indexes 0 to 6, or the
	 * assignments below throw ArrayIndexOutOfBoundsException.
	 */
	public Mp25p992 (ProgressBean progress,String[] args) {
		
		super.setTitle(Fun.Convert("Ispravak vrijednosti razdu\u017eenja mp vp  za izdatnicu) !! "));
		tf = this;
               
		progressBean = progress;	
		
		
		this.setSize(800,650);
		Fun.center(this);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Registered before any run starts, so every progress event from the bean reaches
		// propertyChange.
		progressBean.addPropertyChangeListener(this);
		
		  try
	        {
	         // A failed load is only logged; the reads below then fall back to their defaults,
	         // "N/A" for most keys and dd/MM/yyyy for the date format.
	         IniXml.IniXml();
	        }
	         catch (Exception ep)
	        {
	         logger.throwing("Gk13p01", "IniXml()",ep);
	         ep.printStackTrace();
	        }
	        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	        dbDriver = IniXml.opcije.get("dbDriver","N/A");
	        dbUrl = IniXml.opcije.get("dbUrl","N/A");
	        dbUser = IniXml.opcije.get("dbUser","N/A");
	        dbPassword = IniXml.opcije.get("dbPassword","N/A");
	        dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	               
		// The driver class named in the settings is loaded by reflection before DriverManager is
		// asked for a connection; any failure is printed and leaves con null.
		try {
			String databaseDriverName = dbDriver;
		    Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}     
	    // Reads a check value for the current company, passing the connection opened just above.
	    w_dali_kontrola_plava=Fun.GetChk(con,p_poduzece,"Mp25p01",19);		

        // Closing the window cancels the bean first, then closes the shared connection; a close
        // failure is only printed.
        addWindowListener( new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			   progressBean.cancel(); 
		        try{
					tf.con.close();
				}
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}	
			}
		});
		// Whole-number formats with no grouping, so a code such as 1234 is shown without
		// separators.
		DecimalFormat f_sifra4  = new DecimalFormat("###0");
		DecimalFormat f_sifra6  = new DecimalFormat("#####0");
		
		MaskFormatter f_naziv = null;   
		MaskFormatter f_file = null;   
		MaskFormatter f_formula = null;   
		// Each * in a MaskFormatter accepts any character, so the number of stars fixes how many
		// characters the field holds; if construction throws, the formatter stays null.
		try{
			f_naziv = new MaskFormatter("****************************************");   
			f_file = new MaskFormatter("****************************************************************************************************");
			f_formula = new MaskFormatter("****************");
		}
		catch(Exception e){
			e.printStackTrace();
		}
		// Parses and shows dates with the configured pattern; it starts at today and the OK
		// handler formats it back with the same pattern.
		w_datpri    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datpri.setValue(new java.util.Date());
      JLabel l_datpri  = new JLabel(Fun.Convert("Datum cjenika"));
      w_datpri.setToolTipText(	     Fun.Convert("Datum cjenika")       );
      w_datpri.setColumns(6);
      
      w_sifpart = new JFormattedTextField(f_sifra6);
      w_sifpart.setValue(new Integer(0));      
		JLabel l_sifpart = new JLabel(         Fun.Convert("Broj izdatnice"));
		w_sifpart.setToolTipText(              Fun.Convert("broj izdatnice")       );
		w_sifpart.setColumns(6);

		w_sifprom         = new JFormattedTextField(f_sifra4);
        w_sifprom.setValue(new Integer(10));
		JLabel l_sifprom  = new JLabel(                      Fun.Convert("[ifra prometa"));
		w_sifprom.setToolTipText(                            Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
		w_sifprom.setColumns(4);
		
		// The combo is bound to w_sifprom, so a selection in it fills that field.
		Csifprom    = new Tvrprom_Combo(w_sifprom,15,p_poduzece);
		Csifprom.setToolTipText(                             Fun.Convert("Izaberi vrstu prometa."));
		
		Csifpart    = new Tpartner_Combo(w_sifpart,15,p_poduzece);
		Csifpart.setToolTipText(                             Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
	  
		w_formula        = new JFormattedTextField(f_formula);
		w_formula.setValue( new String("PRIMJER")); 
		// Replaces the value set on the line before, so only this one is shown.
		w_formula.setValue( new String("VELPRO")); 
		JLabel l_formula   = new JLabel(                     Fun.Convert("Formula"));
		w_formula.setToolTipText(                            Fun.Convert("Formula po kojoj prihvaćamo cijene")       );
		w_formula.setColumns(12);

		Ctcheck = new Tcheck_Combo(w_formula,"Mp25p13",p_poduzece);
        w_file   = new JFormattedTextField(f_file);
		w_file.setValue( new String("C:/plava/cjenik-csv.csv"));
		// Overrides the first path; the file button can replace it with a path chosen in a dialog.
		w_file.setValue( new String("C:/pom/ver5.csv"));
		JLabel   l_file  = new JLabel(                      Fun.Convert("Cjenik (CVS)"));
		w_file.setToolTipText(                              Fun.Convert("Izaberi cjenik za import"));
		w_file.setColumns(30);
        
		// A failed mask falls back to a null formatter, which gives a plain text field.
		MaskFormatter f_tippart;
		try                                    {
			f_tippart      = new MaskFormatter("************************************************************");                   
		}
		catch(Exception ep)                    {
			f_tippart = null;
		}	
		tippart = new JFormattedTextField(f_tippart);
		JLabel l_tippart  = new JLabel("Tip trgovine ");
		tippart.setToolTipText("tip trgovine -> Tip partnera u partnerima! (ako je prazno kopira u tekuću trgovinu), više tipova 'a','b','c','d'- NE ZABORAVI APOSTROFE !! ");
		tippart.setColumns(8);
		
		DecimalFormat vrkalk  = new DecimalFormat("0");
		w_vrkalk = new JFormattedTextField(vrkalk);
        w_vrkalk.setValue(new Integer(0));      
		JLabel l_vrkalk  = new JLabel(Fun.Convert("Vrsta  kalkulacije"));
		w_vrkalk.setToolTipText(	     Fun.Convert("Vrsta kalkulacije koja se primijenjuje"));
		w_vrkalk.setColumns(1);
		
		C_tvrkalk = new Tvrkalk_Combo(w_vrkalk,25);
		C_tvrkalk.setToolTipText(                             Fun.Convert("Izaberi vrstu kalkulacije"));
		
		// Placeholder text; the OK and print handlers clear it to a blank before running.
		poruka = new JLabel("aaaaaaaaaaaaaaaaaaaa ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		linija = new JLabel("___________________________________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());

		// Test, percent and debug are separate toggles; the OK handler turns each into "1" or "0".
		butt_test = new JRadioButton("Test", true);
		butt_test.setToolTipText(                            Fun.Convert("Test prolaz samo čita podatke i ispisuje greške !!!"));
		butt_posto = new JRadioButton("Posto", true);
		butt_posto.setToolTipText(                           Fun.Convert("Ako je selektirano skida znak % iz polja rabat "));
		butt_debug = new JRadioButton("DEBUG", false);
		butt_debug.setToolTipText(                           Fun.Convert("Ako je selektirano ispisuje sve detaljno "));
		butt_tekuca = new JRadioButton("Tekuća trgovina", true);
		butt_tekuca.setToolTipText(                          Fun.Convert("Prihvaća podatke samo za tekuću trgovinu- onu u kojoj se nalazimo!!!"));
		butt_tekuca.setSelected(true);
		butt_svi = new JRadioButton("Sve trgovine", true);
		butt_svi.setToolTipText(                             Fun.Convert("Prihvaća podatke samo za sve trgovine !!!"));
		butt_svi.setSelected(false);
		butt_tip = new JRadioButton("Po tipu trgovine", true);
		butt_tip.setToolTipText(                             Fun.Convert("Prihvaća podatke samo za unešene tipove trgovine !!!"));
		butt_tip.setSelected(false);

		// Grouping makes the three store-scope choices mutually exclusive; only butt_tekuca starts
		// selected.
		g_obrada = new ButtonGroup();
		g_obrada.add(butt_tekuca);
		g_obrada.add(butt_svi);
		g_obrada.add(butt_tip);

       JPanel textControlsPane = new JPanel();
        // Read-only log that the bean fills through "list" events and that the print button turns
        // into a PDF.
        w_opis  = new JTextArea(6,50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls (true);
		
		w_opis.setFont(new Font("Monospaced",Font.PLAIN,12));
		w_opis.setText("pROGRAM REKALKULIRA PRIMKU mp i vp ZA UNESENI BROJ DOKUMENTA ( IZDATNICA U VP) ");
		
        JScrollPane opis_pane = new JScrollPane(w_opis);
		
 	    progressBar = new JProgressBar();
 	    progressBar.setValue(0);
 	    progressBar.setStringPainted(true);

		wobrada.setBorderPainted(false);
		wobrada.setMnemonic(KeyEvent.VK_O);
        
		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		JButton wcancel = new izlaz_button();
		wcancel.setBorderPainted(false);
		wcancel.setMnemonic(KeyEvent.VK_X);
		
		JButton wstampa = new stampa_button();
		wstampa.setBorderPainted(false);
		wstampa.setToolTipText(                    "Štampa ektana s porukama "       );
		
		JButton wfile = new file_button();
		wfile.setBorderPainted(false);
		wfile.setToolTipText(                    "Štampa "       );
		// Opens a file dialog with an empty filter, giving "*.*", and writes the chosen directory
		// plus file name into w_file.
		wfile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
        		String[] par = {"","","","","","","","",
				                "","","","","","","","",
				                "","","","","","","","",
				                "","","",""};
        		
        		par[0]=p_poduzece;
        		par[1]=p_nivo;
        		par[2]=p_skladiste;
        		par[3]=p_trgovina;
        		par[4]=p_godina;
        		par[5]=p_status;
        		par[6]=p_operater;
				try{
	                 String ppp="";

	                 w_file.setValue  ( new String (select_File(ppp)));
				}
					catch (Exception ex) {
						ex.printStackTrace();
						Fun.ErrDialog(tf,ex.getMessage());
				}				
            }});	

		
		// Builds the job arguments: indexes 0 to 5 are the session values, 6 is a fixed job name,
		// 7 to 11 are form values, 12 to 14 are flags and 15 is the calculation type.
		wobrada.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
        		String[] par = {"","","","","","","","",
				                "","","","","","","","",
				                "","","","","",""};

				try{
					poruka.setForeground(Color.green.darker());
					poruka.setText   ( new String (" "));
					// ctrl_simbol returns true, so this branch always runs.
					if(ctrl_simbol()){
					par[0]=p_poduzece;
					par[1]=p_nivo;
					par[2]=p_skladiste;
					par[3]=p_trgovina;
					par[4]=p_godina;
					par[5]=p_status;
					par[6]="Mp25p01_2";
					// The date is formatted back to text with the same pattern the field uses.
					par[7]=Fun.FormatDate((Date)w_datpri.getValue(),dateFormat);  
					par[8]=w_sifpart.getText();   
					par[9]=w_sifprom.getText(); 
					par[10]=w_formula.getText();
					par[11]=w_file.getText();
					if(butt_test.isSelected()){par[12]="1";}
					else                      {par[12]="0";}
					if (butt_posto.isSelected()){par[13]="1";}
					else                        {par[13]="0";}
					if (butt_debug.isSelected()){par[14]="1";}
					else                        {par[14]="0";}
                    
					par[15]=w_vrkalk.getText().trim();
					// run the processing once for each of these fixed document numbers
					par[8]="8";
					// The same array is reused, so every run gets identical arguments except index
					// 8.
					prihvati_sve_butige(par);
                    
					par[8]="9";
					prihvati_sve_butige(par);
					par[8]="12";
					prihvati_sve_butige(par);
					par[8]="13";
					prihvati_sve_butige(par);
					par[8]="22";
					prihvati_sve_butige(par);
					par[8]="24";
					prihvati_sve_butige(par);
					par[8]="25";
					prihvati_sve_butige(par);
					par[8]="30";
					prihvati_sve_butige(par);
					par[8]="38";
					prihvati_sve_butige(par);
					// Runs after all nine calls return, re-enabling the button that a non-test run
					// disabled.
					wobrada.setEnabled(true);
					}  
              	    
               }
					catch (Exception ex) {
						ex.printStackTrace();
                        Fun.ErrDialog(tf,ex.getMessage());
                         // Re-enabled here as well so a thrown exception does not leave the button
                         // disabled.
                         wobrada.setEnabled(true);
                        
				}				
            }});	
		
		// Converts the log text to a PDF through FunPDF and passes the result to Fun.run in a
		// one-element array.
		wstampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
        		String[] par = {"","","","","","","","",
				                "","",""};
            	try{
					poruka.setForeground(Color.green.darker());
					poruka.setText   ( new String (" "));

                    String ppp[]={FunPDF.string_to_pdf(w_opis.getText())};
					Fun.run(ppp);
               }
            	
               	catch (Exception ex)
						{
						ex.printStackTrace();
                        Fun.ErrDialog(tf,ex.getMessage());
                        wobrada.setEnabled(true);
                        
				}
            }});
		
		// While a job is running this only asks the bean to cancel; otherwise it hides the window,
		// closes the connection and disposes the frame.
		wcancel.addActionListener(new ActionListener()
                {
				public void actionPerformed( ActionEvent e )
                 {
				if (working) {
					progressBean.cancel(); 
				}else {                        
				   setVisible(false);
				   try {con.close();} catch(Exception sqle){sqle.printStackTrace();System.out.println( sqle.getMessage() );}
				   dispose();
				  }
				}});	
		
		// For example, a helpDirectory of d:/help gives d:/help/Di05p01.pdf.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}			
			}});
        
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
		por.add(poruka);
        por.setPreferredSize(new Dimension(590,20));
        
		// The constraint strings refer to components by the names later passed to add, so renaming
		// one requires changing both places.
		String[] constraints={"l_sifpart.top=form.top+20"                                     ,"l_sifpart.left=form.left+20"          ,
                              "w_sifpart.top=l_sifpart.top"                                   ,"w_sifpart.left=l_sifpart.right+20"  ,
							  
                              
                              "opis_pane.top=form.top+170"                                        ,"opis_pane.left=form.left+20",
						      "opis_pane.right=form.right-20"                             ,"opis_pane.bottom=progressBar.top-6" ,
                              "progressBar.left=opis_pane.left"                               ,"progressBar.right=opis_pane.right" ,
                              "progressBar.bottom=por.top-10" ,
						      "por.bottom=wcancel.top-4"                             ,"por.hcenter=form.hcenter"   ,
							  "wcancel.bottom=form.bottom-8"                                  ,"wcancel.hcenter=form.hcenter-60",
						      "wobrada.bottom=wcancel.bottom"                             ,"wobrada.top=wcancel.top"  ,
							  "wobrada.right=wcancel.left-8"                                     ,"whelp.bottom=wcancel.bottom"   ,
							  "whelp.top=wcancel.top"                                    ,"whelp.left=wcancel.right+8"   ,
							  "wstampa.bottom=whelp.bottom"                               ,"wstampa.top=whelp.top"   , 
							  "wstampa.left=whelp.right+8"                                };
   		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm); 		
		textControlsPane.setPreferredSize(new Dimension(590,300));
		
		// Only these controls are added to the panel; the other fields are created and read by the
		// OK handler but are not placed in it.
		textControlsPane.add("l_sifpart", l_sifpart);     
		textControlsPane.add("w_sifpart", w_sifpart);
		
						
		textControlsPane.add( "opis_pane",opis_pane);
 	    textControlsPane.add( "progressBar",progressBar); 
		textControlsPane.add( "por",por);
		textControlsPane.add( "wcancel",wcancel);
		textControlsPane.add( "wobrada",wobrada);
		textControlsPane.add( "whelp",whelp);	
		textControlsPane.add( "wstampa",wstampa);	
		
		setContentPane(textControlsPane);											

	}
	  /**
	   * Handles the bean's events on the event dispatch thread, which Assert.isEDT checks; the
	   * event name selects the action, and numeric payloads are cast to Long.
	   */
	  public void propertyChange(PropertyChangeEvent evt) {
		    Assert.isEDT();
		    String evname = evt.getPropertyName();
		  
		    if ("records".equals(evname)){ 
			       // The record count becomes the bar maximum, narrowed to int.
			       long rec =  ((Long) evt.getNewValue()).longValue();
			       progressBar.setMaximum((int) rec);
			       
			       working = true;
			     }
			 
		    if("value".equals(evname)){
		       long status =  ((Long) evt.getNewValue()).longValue();
		       progressBar.setValue((int) status);
	
		     }
		    // The inserted count moves the bar the same way "value" does and also marks the job as
		    // running.
		    if("inserted".equals(evname)){
		    	long ins =  ((Long) evt.getNewValue()).longValue();
			    progressBar.setValue((int) ins);
			    working = true;
			  }
 		   // Appends the text as given; the bean must supply any line breaks.
 		   if("list".equals(evname)){
			        String line=((String) evt.getNewValue()).toString();
			        w_opis.append(line);
			 }
			  // An error shows its text in red, ends the wait loop and re-enables the OK button.
			  if("greska".equals(evname)){
			        String opis=((String) evt.getNewValue()).toString();
        			poruka.setForeground(Color.red);
					poruka.setText( opis);		    	
		    	 
				    working = false;
				    wobrada.setEnabled(true);
				  }
			  // Cancel ends the wait loop like "kraj" does and also sets working_cancel.
			  if("cancelled".equals(evname)){
				    working       = false; 
				    working_cancel = true;
				  }
			  if("kraj".equals(evname)){
				    working       = false; 
				  }
	}
    /**
     * Shows a load dialog starting in c:\ with a filter built from par and returns the directory
     * joined to the file name; exceptions are printed and give an empty string.
     */
    private String select_File(String par){
	   String result = "";
	   try{
		    FileDialog saveFile = new FileDialog (tf,Fun.Convert("Izaberi dokument"), FileDialog.LOAD);
	        saveFile.setDirectory("c:\\");
	        // For example, par " pdf " gives the filter *pdf.*.
	        saveFile.setFile  ("*"+par.trim()+".*");
	        saveFile.setVisible(true);
	        result = saveFile.getDirectory()+saveFile.getFile();
	        return(result);
	   } catch (Exception sqle) 
					   {
					     sqle.printStackTrace();
					     System.out.println(sqle.getMessage());
			          }return result;
     }
 	private boolean ctrl_simbol(){
        return true;
}

/**
 * Starts one bean run with args and returns true once working turns false; an exception during
 * start or waiting is printed and gives false.
 */
public boolean prihvati_sve_butige(String[] args){
	try{
      String       filter = "";
	  // The bar is reset so each of the nine runs starts its progress at zero.
	  progressBar.setValue(0);   
      // In a test run the OK button stays enabled. Otherwise it is disabled here until the runs
      // end.
      if (!butt_test.isSelected()){
		  wobrada.setEnabled(false);
		}
	  // Set before start so the wait loop below blocks even if no "records" event has arrived yet.
	  working = true;
      progressBean.start(args);  
	  
	 // wait until the progress bean reports the end of the run
	 while (working) {
		 
		   // The loop body only logs the current time; only a "greska", "cancelled" or "kraj"
		   // event ends the loop, through propertyChange clearing working.
		   long kraj=System.currentTimeMillis();
		   Fun.MyDebug("----->"+kraj);		   
	  }
	 
	 // Logs the store code from index 3 when the run has finished.
	 Fun.MyDebug("--eof------>"+args[3]);
     return(true);	       
    } catch (Exception sqle) 
					   {
					     sqle.printStackTrace();
					     System.out.println(sqle.getMessage());
					   return false;
					   }

}

	/**
	 * Entry point; args are the same seven session values the constructor reads.
	 */
	public static void main(String[] args){
		
		// Sets the default evaluator for Spin before the bean is wrapped, so the proxy created
		// below uses it.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		
		  Mp25p992 ppf = null;
		  try {
			// The concrete bean receives the raw args, and the frame gets the Spin.off proxy of
			// it, so the frame's calls to start and cancel go through Spin.
			ProgressBean progressBean = new Mp25p992_1(args);	
		    ppf =  new Mp25p992((ProgressBean)	
			Spin.off(          progressBean),args);
		    ppf.setVisible(true);
		  } catch (Exception ex) {
		    logger.throwing("Di05p01_1", "main",ex);
		    ex.printStackTrace();
            // ppf is still null here if the constructor threw, and that null is what the error
            // dialog receives.
            Fun.ErrDialog(ppf,ex.getMessage());
		  }
	  }

}
