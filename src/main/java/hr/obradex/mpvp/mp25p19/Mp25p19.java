/*
 * Builds a window for importing a CSV price list through a ProgressBean, run once for each
 * selected shop. The constructor reads settings through IniXml, opens one JDBC connection and lays
 * out the input fields. The run button validates the partner, transaction type, formula and file
 * through ctrl_simbol, then packs the inputs into a string array. prihvati_sve_butige selects
 * every shop with fiskal = 1 in the chosen scope and starts the bean once per shop, waiting
 * between shops on the working flag. The bean reports back through named property change events,
 * which drive the progress bar, the message label, the log area and the shared working and
 * working_cancel flags.
 */
package hr.obradex.mpvp.mp25p19;

import hr.obradex.button.file.file_button;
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
import hr.obradex.util.Tcheck_Combo;
import hr.obradex.util.Tpartner_Combo;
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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Mp25p19 extends MyJFrame implements PropertyChangeListener{

		/**
		 * Base name of the help PDF; the help button opens helpDirectory/Mp25p19.pdf.
		 */
		String w_prghelp          = "Mp25p19";

		
		/**
		 * Filled from IniXml.opcije in the constructor, each with "N/A" as the default when the
		 * key is absent.
		 */
		String helpDirectory      = "";
		String databaseDirectory  = "";
		String sNameOfPdf         = "";
	    String acrobatpath        = "";
		String pdfDirectory       = "";
		
		/**
		 * JDBC settings, used once in the constructor to open con.
		 */
		String dbDriver           = "";
		String	dbUrl          	   = "";
		String      dbUser        = "";
		String     dbPassword     = "";   
		String      dateFormat    = "";
		
		
		/**
		 * Single connection shared by validation, the shop query, Fun.GetChk and the control
		 * dialog; closed by the window close handler or the exit button.
		 */
		Connection con;
		Connection  dbfcon;
		/**
		 * Context values taken from args[0] to args[6]; every parameter array built here copies
		 * them into par[0] to par[6] in the same order.
		 */
		String p_poduzece="0";
		String p_nivo="0";
		String p_skladiste="0";
		String p_trgovina="0";
		String p_godina="0";
		String p_status="0";		
		String p_operater="";
		String     infilename ;
		
		JLabel poruka;
		JLabel linija;
		String w_nazpart ="";
		/**
		 * Refers to this frame so the anonymous listeners can pass it as the dialog parent.
		 */
		Mp25p19  tf;
		static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp25p13");
		
		JTextArea    w_opis;
		public JFormattedTextField w_sifpart;
		public JFormattedTextField w_datpri;
		public JFormattedTextField w_sifprom;
		public JFormattedTextField w_formula;
		public JFormattedTextField w_file;
		public JFormattedTextField tippart; 
		public Tpartner_Combo  Csifpart;
		public Tvrprom_Combo  Csifprom;
		public Tcheck_Combo  Ctcheck;
		
		
	    private JProgressBar progressBar;
	    private ProgressBean progressBean;
	    /**
	     * Set when a shop run starts or when "records" or "inserted" arrives, and cleared by
	     * "greska", "cancelled" and "kraj"; the wait loop in prihvati_sve_butige spins on it, and
	     * the exit button uses it to choose between cancelling and closing.
	     */
	    boolean working = false;
	    /**
	     * Reset at the start of prihvati_sve_butige; when set, the shop loop stops after the
	     * current shop.
	     */
	    boolean working_cancel = false;
	    /**
	     * Final so the listeners and propertyChange can enable and disable it during a run.
	     */
	    final JButton wobrada= new ok_button();
	    JRadioButton      butt_test;
	    JRadioButton      butt_posto;
	    JRadioButton      butt_debug;
	    JRadioButton      butt_tekuca;
	    JRadioButton      butt_svi;
	    JRadioButton      butt_tip;
	    /**
	     * Holds the three scope buttons; all start unselected, so ctrl_simbol refuses to run until
	     * one is chosen.
	     */
	    public ButtonGroup  g_obrada;
	    JRadioButton      drzi_cijenu;
	    JRadioButton      drzi_marzu;
	    public ButtonGroup  g_drzi;
	    
	    /**
	     * Set at construction from Fun.GetChk using the connection, the company code and the key
	     * "Mp25p01" with 19.
	     */
	    public static int w_dali_kontrola_plava = 0; 
	    
	   	JRadioButton      butt_ignore_dob;
		
		
		/**
		 * args must hold at least seven entries, because args[0] to args[6] are read without a
		 * length check.
		 */
		public  Mp25p19 (ProgressBean progress,String[] args) {
		    super.setTitle("Prihvat cijenika u cjenike dobavljača-DRŽI CIJENU ILI MARŽU");
			tf=this;
		    progressBean = progress;
			setSize(800, 680);
			Fun.center(this);
			p_poduzece  =args[0];
			p_nivo=args[1];
			p_skladiste=args[2];
			p_trgovina=args[3];
			p_godina      =args[4];
			p_status      =args[5];
			p_operater=args[6];
			
		    // Registered before any run starts, so every event the bean fires reaches
		    // propertyChange.
		    progressBean.addPropertyChangeListener(this);
			
			try{
				// If loading the settings throws, the error is only logged and printed; the
				// lookups below then fall back to their defaults.
				IniXml.IniXml();
			}
			catch(Exception ep){
				logger.throwing("Gk13p01","IniXml()",ep);
				ep.printStackTrace();
			}
			helpDirectory = (String) IniXml.opcije.get("helpDirectory","N/A");
			databaseDirectory = (String) IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory = (String) IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath = (String) IniXml.opcije.get("acrobatpath","N/A");
			dbDriver = (String) IniXml.opcije.get("dbDriver","N/A");
			dbUrl = (String) IniXml.opcije.get("dbUrl","N/A");
			dbUser = (String) IniXml.opcije.get("dbUser","N/A");
			dbPassword = (String) IniXml.opcije.get("dbPassword","N/A");
			// The same pattern parses w_datpri and formats par[7], so both sides of the date
			// agree.
			dateFormat = (String) IniXml.opcije.get("dateFormat","dd/MM/yyyy");
			
			try {
					String databaseDriverName = dbDriver; 
					// A failure to load the driver or connect is only printed; construction goes
					// on with con left as it was.
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
					
				}
			catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage() );
				}
			
			
			// Needs con, so it runs after the connection attempt.
			w_dali_kontrola_plava = Fun.GetChk(con, p_poduzece, "Mp25p01",19); 
			
			// po zatvaranju prekid sa db-om.
			addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				progressBean.cancel();
				 try
				     {
						   con.close();
					    }
					  catch (Exception sqle) {
							   sqle.printStackTrace();
							   System.out.println(sqle.getMessage() );
					   }
				}});
			
			// Integer-only formats without grouping, so codes such as 11 show as "11" and parse
			// back with Long.parseLong in ctrl_simbol.
			DecimalFormat     f_sifra4 = new DecimalFormat("###0");
			DecimalFormat     f_sifra6 = new DecimalFormat("#####0");
			MaskFormatter   f_naziv = null;
			MaskFormatter   f_file = null;
			MaskFormatter   f_formula = null;
			

			try {
				// In a MaskFormatter '*' accepts any character, so these masks only limit the
				// length: one character per asterisk.
				f_naziv = new MaskFormatter( "****************************************");
				f_file= new MaskFormatter("****************************************************************************************************");
				f_formula= new MaskFormatter( "****************");
				
				} catch (Exception e1) {
				e1.printStackTrace();
				}
						
			
			// The formatter is a SimpleDateFormat, so getValue returns a Date; the run button
			// relies on this when it casts it.
			w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	 		w_datpri.setValue(new Date());
	 		JLabel l_datpri = new JLabel(Fun.Convert("Datum cjenika"));
	 		w_datpri.setToolTipText(Fun.Convert("Datum cjenika"));
	 		w_datpri.setColumns(6);
	 		
	 		// partner
	 		w_sifpart = new JFormattedTextField(f_sifra6);
	 		// Starts with a partner code already filled in, so ctrl_simbol can validate without
	 		// any input.
	 		w_sifpart.setValue(11);
	 		JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
	 		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
	 		
	 		w_sifpart.setColumns(6);
	 		
	 		
	 		// vrsta prometa
	 		w_sifprom = new JFormattedTextField(f_sifra4);
	 		w_sifprom.setValue(10);
	 		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
	 		
	 		w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
	 		w_sifprom.setColumns(4);	 		
	 		
	   		
			// vrsta prometa i dobavljač
	 		Csifprom = new Tvrprom_Combo(w_sifprom,15,p_poduzece);  
	 		Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));
			
			Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
			Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
			
			// formula
	 		w_formula = new JFormattedTextField(f_formula);
	 		// The second setValue replaces the first, so "VELPRO" is the value shown at start.
	 		w_formula.setValue(new String("PRIMJER"));
			w_formula.setValue(new String("VELPRO"));
 
			JLabel l_formula = new JLabel(Fun.Convert("Formula"));
			w_formula.setToolTipText(Fun.Convert("Formula po kojoj prihvaćamo cijene"));
	 		w_formula.setColumns(12);
	 		
	 		// Combo bound to w_formula, looked up with the key "Mp25p13" and the company code.
	 		Ctcheck = new Tcheck_Combo(w_formula,"Mp25p13",p_poduzece);

	 	
	 		
	 		  		
		// file odabir 
	 		w_file  = new JFormattedTextField(f_file);
			// As with the formula, the second path is the one shown at start.
			w_file.setValue(new String("C:/plava/cjenik-csv.csv"));
			w_file.setValue(new String("C:/pom/ver5.csv"));
	 		JLabel l_file = new JLabel(Fun.Convert("Cjenik (CVS)"));
			w_file.setToolTipText(Fun.Convert("Izaberi cjenik za import"));
	 		w_file.setColumns(30);
	 		  		
	 		
 			
			// Short String
			MaskFormatter  f_tippart;
			try {
			    f_tippart    =new MaskFormatter("************************************************************");
			}
			catch (Exception ep)
			    {
				// With a null formatter the field falls back to plain text without a length limit.
				f_tippart =null;
			    }
			tippart     = new JFormattedTextField(f_tippart);
			JLabel l_tippart=new  JLabel("Tip trgovine ");
			// tippart is parsed by tipovi_trgovine, so several types must be quoted and separated
			// by commas.
			tippart.setToolTipText("tip trgovine -> Tip partnera u partnerima! (ako je prazno kopira u tekuću trgovinu), više tipova 'a','b','c','d'- NE ZABORAVI APOSTROFE !! ");
			tippart.setColumns(8);

			// poruka
			poruka    = new JLabel("aaaaaaaaaaaaaaaaaaaa ");
			
						
		    poruka.setHorizontalAlignment(SwingConstants.CENTER);
		    poruka.setForeground(Color.green.darker());
		    
		    // linija
			linija    = new JLabel("___________________________________________________________________________________________________________");
		    linija.setHorizontalAlignment(SwingConstants.CENTER);
		    linija.setForeground(Color.black.darker());
		
		    
		    
		    //	    select radio buttoni
		   
			butt_test    = new JRadioButton("Test",true);
			butt_test.setToolTipText(Fun.Convert("Test prolaz samo čita podatke i ispisuje greške !!!"));
			
			butt_posto    = new JRadioButton("Posto",true);
			butt_posto.setToolTipText(Fun.Convert("Ako je selektirano skida znak % iz polja rabat "));
			
			
			butt_debug    = new JRadioButton("DEBUG",false);
			butt_debug.setToolTipText(Fun.Convert("Ako je selektirano ispisuje sve detaljno "));
			
			
			// Constructed as selected, then deselected at once, so no scope is chosen when the
			// window opens.
			butt_tekuca    = new JRadioButton("Tekuća trgovina",true);
			butt_tekuca.setToolTipText(Fun.Convert("Prihvaća podatke samo za tekuću trgovinu- onu u kojoj se nalazimo!!!"));
			butt_tekuca.setSelected(false);
			
			
			butt_svi    = new JRadioButton("Sve trgovine",true);
			butt_svi.setToolTipText(Fun.Convert("Prihvaća podatke samo za sve trgovine !!!"));
			butt_svi.setSelected(false);
			
			butt_tip    = new JRadioButton("Po tipu trgovine",true);
			butt_tip.setToolTipText(Fun.Convert("Prihvaća podatke samo za unešene tipove trgovine !!!"));
			butt_tip.setSelected(false);
			
			// Group the radio buttons.
			g_obrada = new ButtonGroup();
			g_obrada.add(butt_tekuca);
			g_obrada.add(butt_svi);
			g_obrada.add(butt_tip);
			
			
			//		drzi_cijena / marza
			drzi_cijenu    = new JRadioButton("Zadrži cijenu",true);
			drzi_cijenu.setToolTipText(Fun.Convert("Zadrži zadnju maloprodajnu cijenu !!!"));
			drzi_cijenu.setSelected(true);
			
			drzi_marzu    = new JRadioButton("Zadrži maržu",true);
			drzi_marzu.setToolTipText(Fun.Convert("Zadrži zadnju maržu!!!"));
			drzi_marzu.setSelected(false);
			
			// Group the radio buttons.
			g_drzi = new ButtonGroup();
			g_drzi.add(drzi_cijenu);
			g_drzi.add(drzi_marzu);
			
			// Selected by default, so par[15] is "1" unless the user turns it off.
			butt_ignore_dob   = new JRadioButton("Ignoriraj kontrolu dobavljača !! ( PAZI !!! )",true);
			butt_ignore_dob.setToolTipText(Fun.Convert("Ignoriraa kontrolu dobavljača i prihvaća cijenu sa zadnjom maržom !!"));
			butt_ignore_dob.setSelected(true);
			
				// opis
			JPanel      textControlsPane  = new JPanel();
			// Read-only log filled by the "list" and "greska-500" events; the print button turns
			// its text into a PDF.
			w_opis     = new JTextArea(6,50); 
			w_opis.setLineWrap(true);
			w_opis.setEditable(false);
			w_opis.setAutoscrolls(true);
			w_opis.setFont(new Font("Monospaced",0,12));
			w_opis.setText("");
			JScrollPane opis_pane = new JScrollPane(w_opis);
			
			
			progressBar = new JProgressBar();
			progressBar.setValue(0);
			progressBar.setStringPainted(true);
			
			
			wobrada.setBorderPainted(false);
			wobrada.setMnemonic(KeyEvent.VK_O);
			
			JButton  whelp   = new help_button();
			whelp.setBorderPainted(false);
			whelp.setMnemonic(KeyEvent.VK_H);
			
			JButton   wcancel = new izlaz_button();
			wcancel.setBorderPainted(false);
			wcancel.setMnemonic(KeyEvent.VK_X);
			
			JButton   wstampa = new stampa_button();
			wstampa.setBorderPainted(false);
			wstampa.setToolTipText("Štampa ektana s porukama ");
			
			JButton   wfile = new file_button();
			wfile.setBorderPainted(false);
			wfile.setToolTipText("Štampa ");
			
			
			// Opens the file dialog and puts the chosen path into w_file; errors are shown in a
			// dialog.
			wfile.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					String[] par={"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
					par[0]=p_poduzece;
					par[1]=p_nivo;
					par[2]=p_skladiste;
					par[3]=p_trgovina;
					par[4]=p_godina;
					par[5]=p_status;
					par[6]=p_operater;
			try{
				String ppp ="";
				// An empty pattern makes select_File offer every file, since the filter becomes
				// "*.*".
				w_file.setValue(new String(select_File(ppp)));
			}
			catch(Exception ex)
			    {
				  ex.printStackTrace();
				  Fun.ErrDialog(tf,ex.getMessage());
				} 
			
			}
			});
			
			// Validates first and then disables the button for the run. The end of the run or an
			// exception re-enables it; a validation failure leaves it enabled.
			wobrada.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					// Twenty-two slots, of which only par[0] to par[17] are filled below; the rest
					// stay empty strings.
					String[] par={"","","","","","","","","","","","","","","","","","","","","",""};
			try{
				poruka.setForeground(Color.green.darker());
				poruka.setText(" ");
				// Nothing runs unless every check passes; on failure ctrl_simbol has already shown
				// the reason in red.
				if (ctrl_simbol()){
	
					par[0]=p_poduzece;
					par[1]=p_nivo;
					par[2]=p_skladiste;
					par[3]=p_trgovina;
					par[4]=p_godina;
					par[5]=p_status;
					par[6]=p_operater;
					// The date is sent as text in the configured format, for example 05/03/2024
					// with the default dd/MM/yyyy.
					par[7]=Fun.FormatDate((Date) w_datpri.getValue(),dateFormat);
					par[8]=w_sifpart.getText();
					par[9]=w_sifprom.getText();
					par[10]=w_formula.getText();
					par[11]=w_file.getText();
					// Flags are passed as "1" for selected and "0" otherwise.
					par[12]=(butt_test.isSelected()?"1":"0");
					par[13]=(butt_posto.isSelected()?"1":"0");
					par[14]=(butt_debug.isSelected()?"1":"0");
					par[15]=(butt_ignore_dob.isSelected()?"1":"0");
					par[16]=(drzi_cijenu.isSelected()?"1":"0");
					par[17]=(drzi_marzu.isSelected()?"1":"0");

					wobrada.setEnabled(false);
					// Blocks until every shop in scope has been started and waited for, so the
					// button comes back only after the whole loop.
					prihvati_sve_butige(par);
					wobrada.setEnabled(true);
				}
				
				
			
			}
			catch(Exception ex)
			    {
				  ex.printStackTrace();
				  Fun.ErrDialog(tf,ex.getMessage());
				  wobrada.setEnabled(true);	
				  
				} 
			
			}
			});
			
			
			
			// Converts the log text to a PDF with FunPDF.string_to_pdf and passes the returned
			// value to Fun.run to open it.
			wstampa.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					
					String[] par={"","","","","","","","","","",""};
			try{
				poruka.setForeground(Color.green.darker());
				poruka.setText(" ");
				String[] ppp={FunPDF.string_to_pdf(w_opis.getText())};
				Fun.run(ppp);
				
			
			}
			catch(Exception ex)
			    {
				  ex.printStackTrace();
				  Fun.ErrDialog(tf,ex.getMessage());
				  wobrada.setEnabled(true);	
				  
				} 
			
			}
			});
			

			
			// During a run this only asks the bean to cancel; otherwise it hides the window,
			// closes the connection and disposes the frame.
			wcancel.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
				    if (working)
				    	progressBean.cancel();
				    else
				    	{
					   setVisible(false);
					   try {con.close();} catch(Exception sqle){sqle.printStackTrace();System.out.println( sqle.getMessage() );}
					   dispose();
				    	}
				} });
			
			
			whelp.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent A){
					// The path is built from the configured help directory, so a missing setting
					// gives "N/A/Mp25p19.pdf".
					String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
					  try {
						Fun.run(ppp);
					}
					catch(Exception e)
				    {
					  e.printStackTrace();
				    } 
				} });
			
			
			
			
			JPanel por   = new JPanel();  
			 por.setLayout(new GridLayout());
			 por.add(poruka);
			por.setPreferredSize(new Dimension(590, 20));
			
				
		
		    // Each XmFormLayout constraint names a component by the key it is added under below,
		    // so a renamed key must change in both places.
		    String[] constraints = {
			    "l_sifpart.top=form.top+20","l_sifpart.left=form.left+20",
				"w_sifpart.top=l_sifpart.top","w_sifpart.left=l_sifpart.right+20", 
				"Csifpart.top=l_sifpart.top",  "Csifpart.left=w_sifpart.right+20","Csifpart.right=form.right-20",
				// Datum prihvata
				"l_datpri.top=l_sifpart.bottom+10","l_datpri.left=form.left+20",
				"w_datpri.top=l_datpri.top","w_datpri.left=l_datpri.right+20",
				
				// promet
				
				"l_sifprom.top=l_datpri.top","l_sifprom.left=Csifpart.left",
				"w_sifprom.top=l_sifprom.top","w_sifprom.left=l_sifprom.right+20", 
			    "Csifprom.top=l_sifprom.top",  "Csifprom.left=w_sifprom.right+20","Csifprom.right=form.right-20",
	
				// formula
				
				"l_formula.top=l_datpri.bottom+10","l_formula.left=form.left+20",
				"w_formula.top=l_formula.top","w_formula.left=w_sifpart.left",
				"Ctcheck.top=l_formula.top",  "Ctcheck.left=w_formula.right+20","Ctcheck.right=form.right-20",
				
				
				// file za import
				"l_file.top=l_formula.bottom+10","l_file.left=form.left+20",
				"w_file.top=l_file.top","w_file.left=w_sifpart.left",
				"wfile.top=l_file.top-5","wfile.left=w_file.right+20",
				
				//- test - produkcija 
				"butt_test.top=l_file.bottom+10","butt_test.left=form.left+20",
				"butt_posto.top=butt_test.top","butt_posto.left=butt_test.right+20",
				"butt_debug.top=butt_posto.top","butt_debug.left=butt_posto.right+20",
				
				//-  sve butige
				"butt_svi.top=butt_test.bottom+10","butt_svi.left=form.left+20",
				"butt_tekuca.top=butt_svi.top","butt_tekuca.left=butt_svi.right+20",
				"butt_tip.top=butt_svi.top","butt_tip.left=butt_tekuca.right+20",
  	            "tippart.top=butt_svi.top","tippart.left=butt_tip.right+20","tippart.right=tippart.left+200",
  	            
  	            //  iznimka dobavljača 
  	            "butt_ignore_dob.top=butt_svi.bottom+10","butt_ignore_dob.left=form.left+20",
  	            
  	            // marza 
  	            "drzi_cijenu.top=butt_ignore_dob.bottom+10","drzi_cijenu.left=form.left+20",
  	            "drzi_marzu.top=drzi_cijenu.top","drzi_marzu.left=drzi_cijenu.right+20",

  	            
  	            
				// opis-progress					
				"opis_pane.top=form.top+260", "opis_pane.left=form.left+20","opis_pane.right=form.right-20",
				"opis_pane.bottom=progressBar.top-6","progressBar.left=opis_pane.left","progressBar.right=opis_pane.right",
				"progressBar.bottom=por.top-10",
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",
				// cancel
				"wcancel.bottom=form.bottom-8","wcancel.hcenter=form.hcenter-60",
				"wobrada.bottom=wcancel.bottom","wobrada.top=wcancel.top","wobrada.right=wcancel.left-8",
				"whelp.bottom=wcancel.bottom","whelp.top=wcancel.top","whelp.left=wcancel.right+8",
				"wstampa.bottom=whelp.bottom","wstampa.top=whelp.top","wstampa.left=whelp.right+8"
				};
		    // The log pane has a fixed top and stretches down to the progress bar, while the
		    // buttons are anchored to the bottom of the form around wcancel.
		    XmFormLayout mfm=new XmFormLayout(constraints);
		    textControlsPane.setLayout(mfm);
		    textControlsPane.setPreferredSize(new Dimension(590,300));
		 
			textControlsPane.add("l_sifpart", l_sifpart);
			textControlsPane.add("w_sifpart", w_sifpart);
			textControlsPane.add("Csifpart", Csifpart);
			textControlsPane.add("l_datpri", l_datpri);
			textControlsPane.add("w_datpri", w_datpri);
			
			textControlsPane.add("l_sifprom", l_sifprom);
			textControlsPane.add("w_sifprom", w_sifprom);
			textControlsPane.add("Csifprom", Csifprom);
			
			textControlsPane.add("l_formula", l_formula);
			textControlsPane.add("w_formula", w_formula);
			textControlsPane.add("Ctcheck", Ctcheck);
			
			
			textControlsPane.add("l_file", l_file);
			textControlsPane.add("w_file", w_file);
			
			textControlsPane.add("butt_test", butt_test);
			textControlsPane.add("butt_posto", butt_posto);
			textControlsPane.add("butt_debug", butt_debug);
			
			textControlsPane.add("butt_svi", butt_svi);
			textControlsPane.add("butt_tekuca", butt_tekuca);
			textControlsPane.add("butt_tip", butt_tip);
			textControlsPane.add("tippart", tippart);
			
			textControlsPane.add("butt_ignore_dob", butt_ignore_dob);
			
			textControlsPane.add("drzi_cijenu", drzi_cijenu);
			textControlsPane.add("drzi_marzu", drzi_marzu);
			
		
			textControlsPane.add("opis_pane", opis_pane);
			textControlsPane.add("progressBar", progressBar);
			textControlsPane.add("por", por);
			
			textControlsPane.add("wcancel", wcancel);
			textControlsPane.add("wobrada", wobrada);
			textControlsPane.add("whelp", whelp);
			textControlsPane.add("wstampa", wstampa);
			textControlsPane.add("wfile", wfile);
			
			 setContentPane(textControlsPane);
		      
			 
			}
	
	
	  /**
	   * Must run on the event dispatch thread, as Assert.isEDT checks. Each event name is matched
	   * on its own, and the numeric events must carry Long values because of the casts.
	   */
	  public void propertyChange(PropertyChangeEvent evt) {
		  Assert.isEDT();
		
	        String evname = evt.getPropertyName();

	        //"records"
	        if ("records".equals(evname)) {
	        
	            // The record count becomes the bar maximum, so "value" or "inserted" equal to it
	            // fills the bar.
	            long rec = (Long) evt.getNewValue();
	            progressBar.setMaximum((int)rec);
	            working = true; 
	        }
	        // za progres bar
	        //"value"
	        if ("value".equals(evname)) { 
	            long status = (Long) evt.getNewValue();
	            progressBar.setValue((int)status);
	        }
	        //	 za progresbar UPDATE
	        //"inserted"
	        if ("inserted".equals(evname)) { 
	            long ins = (Long) evt.getNewValue();
	            progressBar.setValue((int)ins);
	            working = true;
	        }
	       
	        
	        
	        
	        // polje za incidente
	        if ("list".equals(evname)) {
	          	// The text is appended as it comes, without an added line break, so the bean must
	          	// supply its own line ends.
	          	String line = ((String) evt.getNewValue()).toString();
	            w_opis.append(line);
	        }
	        
	        // 500 - greska se prikazuje i potvrdjuje u kontrolnom dijalogu
	        if ("greska-500".equals(evname)) {
	          	// Red message plus a yes/no control dialog that gets the context with "Mp25p01_2"
	          	// in slot 6 instead of the operator; the run button is disabled and working_cancel
	          	// makes the shop loop stop after this shop.
	          	String line = ((String) evt.getNewValue()).toString();
	          	w_opis.append(line);
            	String opis="";
            	opis = ((String) evt.getNewValue()).toString();
            	poruka.setForeground(Color.red);
				poruka.setText(opis);
	            String[] par={"","","","","","","","","","","","","","","","","","","","","",""};
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Mp25p01_2";
				
				FunDialog.DaNe_Kontrola_Dialog(null,opis,con,par);
				wobrada.setEnabled(false);	
	        	working_cancel=true;
	        	
	        }
	        
	        
	        // polje za greske
	        // kraj poruka za greske
	        if ("greska".equals(evname)) {
	            
	            	// An ordinary error ends the wait for the current shop and re-enables the run
	            	// button.
	            	String opis="";
	            	opis = ((String) evt.getNewValue()).toString();
	            	poruka.setForeground(Color.red);
					poruka.setText(opis);
					working = false;
					wobrada.setEnabled(true);	
					
	                
	        }
	        
	        // prekid
	        //"cancelled".
	        if ("cancelled".equals(evname)) {
	            working = false;
	            working_cancel = true;
	        } 
	         // kraj obrade
	        //"kraj"
	        if ("kraj".equals(evname)) {
	            // Ends the wait for the current shop only; the run button's listener re-enables
	            // the button once the whole shop loop returns.
	            working = false;
	      
	        } 

		    
	    }
	  
	  /**
	   * Opens an AWT load dialog in c:\ with the file pattern "*"+par+".*" and returns the
	   * directory and file joined together; an exception returns the empty string.
	   */
	  private String select_File(String par) {
			
			String result = "";
			
			try{
			
				FileDialog saveFile=new FileDialog(tf,Fun.Convert("Izaberi dokument"),FileDialog.LOAD  );
				saveFile.setDirectory("c:\\");
		    	saveFile.setFile("*"+par.trim()+".*");
		    	saveFile.setVisible(true);
		    	result = saveFile.getDirectory()+saveFile.getFile();
				return result;
	    	} 
		    catch (Exception sqle) {
				    sqle.printStackTrace();
				    System.out.println(sqle.getMessage() );
				    return result;
				}
	 			
			
		}

		
             
	    /**
	     * Checks run in a fixed order: partner, transaction type, formula, file, then scope. The
	     * first failure shows a red message, focuses its field and returns false. A code that is
	     * not a number makes Long.parseLong throw, which gives false with no message.
	     */
	    private boolean ctrl_simbol(){
		    
		try{
		    //--- partner
		    String sql = "select sifpart from tpartner where "
					+"      poduzece = " + p_poduzece
					+" and  sifpart   = ?"; 
		   
					PreparedStatement stmt_read = con.prepareStatement(sql);
					// The field text comes from the integer format, for example "11", which parses
					// to 11L.
					stmt_read.setLong(1, Long.parseLong(w_sifpart.getText().trim()));
					ResultSet rs = stmt_read.executeQuery();
					if ( rs.next()  )
					 {}
					else
				      { 
                        poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Partner ne postoji !! "));
						w_sifpart.requestFocus();
						stmt_read.close();	
						return false;
				      }
					stmt_read.close();			
		    } 
				    
	    catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage() );
			return false;
		   }
		    
		// vrsta prometa
		
		    try{
		    // Same existence check as for the partner, applied to the transaction type code.
		    String sql = "select sifprom from tvrprom where "
					+"      poduzece = " + p_poduzece
					+" and  sifprom   = ?"; 
		   
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setLong(1, Long.parseLong(w_sifprom.getText().trim()));
					ResultSet rs = stmt_read.executeQuery();
					if ( rs.next()  )
					 {}
					else
				      { 
                        poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Vrsta prometa ne postoji !! "));
						w_sifprom.requestFocus();
						stmt_read.close();	
						return false;
				      }
					stmt_read.close();			
		    } 
				    
	    catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage() );
			return false;
		   }
		    
	
		// formula 
	    if(w_formula.getText().trim().compareTo("")==0){
			 w_formula.requestFocus();
			     poruka.setForeground(Color.red);
				 poruka.setText(Fun.Convert("Unos sheme za prihvat je obavezan !"));
				 return false;
			   }
	    
	    // cjenik csv
	    if(w_file.getText().trim().compareTo("")==0){
			 w_file.requestFocus();
			     poruka.setForeground(Color.red);
				 poruka.setText(Fun.Convert("Odaberi dokument za prihvat !"));
				 return false;
			   }
		
	    
	    // obrada
	    
	    if (butt_tekuca.isSelected())
	    {
	    	return true;	
	    }
	    
	    else if (butt_svi.isSelected())
	    {
	    	return true;	
	    } 
	    
	    else if (butt_tip.isSelected())
	    {
	    	if(tippart.getText().trim().compareTo("")==0){
				 tippart.requestFocus();
				     poruka.setForeground(Color.red);
					 poruka.setText(Fun.Convert("unesi tipove trgovine za koje prihvaćaš cjenik."));
					 return false;
				   }
	    	return true;	
	    } 
	    
	    else
	    	{
		     poruka.setForeground(Color.red);
			 poruka.setText(Fun.Convert("Odaberi jedan od načina prihvata !!!"));
			 return false;
	    	}
		    
	  }
	  
	    /**
	     * Builds a shop filter from the selected scope, reads the matching shop codes, then starts
	     * the bean for each shop in ascending order with args[3] replaced by that shop's code.
	     * Returns true when the loop ends, including a stop from working_cancel, and false on any
	     * exception.
	     */
	    public boolean prihvati_sve_butige(String[] args) {
				    
				try{
					    
					    String filter ="";
					    List<String> tipovi = new ArrayList<String>();
					    working_cancel = false;
					    
				if (butt_tekuca.isSelected())
					{
				    // Current-shop scope narrows the query to the shop passed in as p_trgovina.
				    filter=" and t1.siftrg = "+p_trgovina;
					}
				else 
				if (butt_svi.isSelected()) {
					filter ="  ";
					}
				else
				if (butt_tip.isSelected()) 
				     {
					// For types 'a','b' the list is [a, b], the placeholders become "?,?", and the
					// filter keeps shops whose partner record has one of those tippart values.
					tipovi = tipovi_trgovine(tippart.getText().trim());
					StringBuilder mjesta = new StringBuilder();
					for (int i = 0; i < tipovi.size(); i++)
						mjesta.append(i == 0 ? "?" : ",?");
					filter = " and t1.siftrg in ("+ 
					"  select sifpart from tpartner where "+ 
					" poduzece = "+p_poduzece+ 
					" and tippart in ( "+mjesta+ 
					" )  ) "; 
				     } 
				
				// Only shops with fiskal = 1 in the current company are taken, sorted by siftrg.
				String sql = "select t1.siftrg "+ 
				"   from ttrgovin t1 " + 
				"  where t1.poduzece = "+p_poduzece+  
				"   and fiskal = 1 "+filter+
				" order by siftrg asc";
		   
					Fun.MyDebug("--upit-->"+sql);
					PreparedStatement stmt_read = con.prepareStatement(sql);
					// Binds the type values to the placeholders in order, starting at index 1; for
					// the other two scopes the list is empty and nothing is bound.
					for (int i = 0; i < tipovi.size(); i++)
						stmt_read.setString(i + 1, tipovi.get(i));
					ResultSet rs = stmt_read.executeQuery();
					while ( rs.next()  )
					 {
						
						// Resets the bar so each shop's progress starts at zero.
						progressBar.setValue(0);
						if (! butt_test.isSelected())
						   wobrada.setEnabled(false);
						
						working = true;
						
						// The same args array is reused, so each shop overwrites slot 3 in turn;
						// after the loop it holds the last shop processed.
						args[3]=Fun.myGetInt(rs,"siftrg")+"";
						
						// The value returned by this call is not checked; progress and the end of
						// the run come back as property change events.
						progressBean.start(args);
						
						
						// ceka kraj obrade za tekucu trgovinu
						while(working)
							{long kraj=System.currentTimeMillis();
							 Fun.MyDebug("----->"+kraj);

							}
						Fun.MyDebug("--eof------>"+args[3]);
						// working_cancel is set by "cancelled" and by "greska-500", and is reset
						// when a run starts.
						if (working_cancel) break;	
					   }
						  stmt_read.close();			
				          return true; 
				   } 
						    
			    catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage() );
					return false;
				   }
	    }

	    // popis tipova u obliku 'a','b','c'
	    private List<String> tipovi_trgovine(String tekst) {
	    	List<String> tipovi = new ArrayList<String>();
	    	for (String dio : tekst.split(",")) {
	    		String tip = dio.trim();
	    		if (tip.length() >= 2 && tip.startsWith("'") && tip.endsWith("'"))
	    			tip = tip.substring(1, tip.length() - 1).replace("''", "'");
	    		tipovi.add(tip);
	    	}
	    	return tipovi;
	    }
	
    
	  /**
	   * Sets Spin's default off evaluator, wraps a Mp25p19_1 bean built from the same args in a
	   * Spin.off proxy, and opens the window with that proxy. Any failure is logged and shown in a
	   * dialog, with a null parent if the frame was never built.
	   */
	  public static void main(String args[]) {
		  Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		  Mp25p19 ppf = null;
	         try {
	             ProgressBean progressBean = new Mp25p19_1(args);
	             ppf = new Mp25p19((ProgressBean) Spin.off(progressBean),args);
	             ppf.setVisible(true);
	        } catch (Exception ex ) {
		     logger.throwing("Mp25p19", "main", ex); 	
	         ex.printStackTrace();
	         Fun.ErrDialog(ppf,ex.getMessage());
	      }
	  }

	}
