/*
 * A Swing window gathers a sender, subject, message text, up to three attachment paths and a retry
 * count, then passes them with the launch arguments to a ProgressBean that does the sending.
 * Pressing the send button opens a PDF report before starting the bean. The bean's property events
 * drive the progress bar and status label through propertyChange, and append one coloured row per
 * sent list or error to that report. The send listener and propertyChange share the document, the
 * working flag and the send button. The report is closed and opened with Fun.run once start
 * returns.
 */
package hr.obradex.mpvp.mp48p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Mp48p03 extends MyJFrame implements PropertyChangeListener { 
	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Mp48p03.pdf.
	 */
	String w_prghelp = "Mp48p03";  
	String helpDirectory = ""; 
	String databaseDirectory = "";
	String sNameOfPdf = ""; 
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String debugMailFrom = "";
    public  String fontpath="";
    String p_lista ="";
    
    
	Connection con;
	
	
	
    /**
     * The p_ values come from the first eight launch arguments. They are copied into the leading
     * slots of every parameter array handed to the progress bean.
     */
    String p_poduzece = "0";  
    String p_nivo = "0";  
    String p_skladiste = "0";  
    String p_trgovina = "0";  
    String p_godina = "0";  
    String p_status = "0";  
    String p_operater = "";  

	String infilename = null;
    
    JLabel poruka;
    
    
    
    
	String w_nazpart = ""; 
	
	
	/**
	 * Points at this frame so the local listener classes can use it as the parent for dialogs and
	 * the file chooser.
	 */
	Mp48p03 tf; 
	  
 

	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.Mp48p03");


	
	final JTextArea w_from;
	final JTextArea w_tekst;
	final JTextArea w_subjekt;
	
	JFormattedTextField w_retry;
	JFormattedTextField w_atak1;
	JFormattedTextField w_atak2;
	JFormattedTextField w_atak3;

	 
	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * Set true by the "records" event and false by "inserted". The exit button uses it to choose
	 * between cancelling the running job and closing the window.
	 */
	boolean working = false;

	
	final JButton wobrada =  new JButton(Fun.Convert("Pošalji"));
	final JButton JB_att1;
	final JButton JB_att2;
	final JButton JB_att3;


	

	public ImageIcon	attach_logo;
	public ImageIcon	attach_logo1;

	

	private JLabel photographLabel = new JLabel();

	private JLabel linkLabel = new JLabel();

		  
/**
 * Prefix for the temporary report file created in pdfDirectory.
 */
public String naziv_cjenika="Poslan_mail_";
/**
 * Shared between the send listener, which opens it, and propertyChange, which adds rows to it;
 * rows can be added only while it is open.
 */
Document document = null;

PdfWriter writer;

 	/**
 	 * RGB background of report rows for sent lists.
 	 */
 	public int w_R_zelena=82; 
 	public int w_G_zelena=255; 
 	public int w_B_zelena=143; 
 
 	/**
 	 * RGB background of report rows for errors.
 	 */
 	public int w_R_crvena=248; 
 	public int w_G_crvena=69; 
 	public int w_B_crvena=21; 



	/**
	 * args must hold at least eight elements, since indexes 0 through 7 are read unconditionally.
	 * The progress bean must already be built, because this frame registers itself as its
	 * listener.
	 */
	public Mp48p03 (ProgressBean progress, String[] args ) {
 	
	super.setTitle("Slanje e-mail-ova");
   	tf = this;
   	progressBean = progress;

   	p_poduzece = args[0];
	p_nivo  = args[1];
	p_skladiste = args[2];
	p_trgovina  = args[3];
	p_godina = args[4];
	p_status  = args[5];
	p_operater = args[6];
	p_lista = args[7];
   	
   	progressBean.addPropertyChangeListener(this);
   	


   	
      // A failure to load the settings is only logged. Construction continues and the get calls
      // below fall back to their default values.
      try {
      
  
      IniXml.IniXml();
     }
    catch (Exception ep) {
    	  logger.throwing("Sk10p02", "IniXml()", ep); 
			ep.printStackTrace();
		}
		
 
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		debugMailFrom = IniXml.opcije.get("debugMailFrom", "");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "nema");
		
  		// Fallback name, kept only if the temporary file below can't be created.
  		sNameOfPdf = pdfDirectory +naziv_cjenika+".pdf";
  		
		File pdffile3 = new File(pdfDirectory); 
  		
		File pdffile1 = new File(naziv_cjenika); 
 		try {
			// createTempFile adds a unique part between the prefix and ".pdf". Each window
			// therefore writes its own report inside pdfDirectory, and the report path becomes the
			// canonical path of that file.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
  		} catch (Exception sqle) {
			sqle.printStackTrace();
	   		System.out.println(sqle.getMessage());
  		}

		// Closing the window cancels the background job. It does not itself dispose the frame.
		addWindowListener(new WindowAdapter() {
      		public void windowClosing(WindowEvent e) { 
        		progressBean.cancel();
      		}
   		});

  		photographLabel.setVerticalTextPosition(JLabel.BOTTOM); 
  		photographLabel.setHorizontalTextPosition(JLabel.CENTER); 
  		photographLabel.setHorizontalAlignment(JLabel.CENTER); 
  		photographLabel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5)); 

  		URL url_tipka = (getClass().getResource("/hr/obradex/mpvp/mp48p03/attach.gif")); 
  		getClass().getResource("/hr/obradex/mpvp/mp48p03/attach.gif"); 
  		
   		// If the icon resource is missing, the attachment buttons are built with a null icon and
   		// show no image.
   		if (url_tipka != null ) {
   			attach_logo = new ImageIcon (url_tipka);
 			attach_logo1 = new ImageIcon (url_tipka);
   		} 
   		
		MaskFormatter f_naziv = null;		
	    try {
	      // In a MaskFormatter every '*' accepts any character, so the attachment fields take free
	      // text up to the mask length.
	      f_naziv = new MaskFormatter("****************************************************************************************************************************************************************");	
	    }catch(Exception e){e.printStackTrace();}		      
	
 	     w_atak1 = new JFormattedTextField(f_naziv); 
   	     w_atak2 = new JFormattedTextField(f_naziv); 
  	     w_atak3 = new JFormattedTextField(f_naziv); 
  
  		final JLabel l_from = new JLabel(Fun.Convert("From"));
   		final JLabel l_tekst = new JLabel(Fun.Convert("Tekst poruke"));
   		final JLabel l_subjekt = new JLabel(Fun.Convert("Subjekt"));
   		final JLabel l_atak1 = new JLabel(Fun.Convert("Dokument 1"));
   		final JLabel l_atak2 = new JLabel(Fun.Convert("Dokument 2"));
   		final JLabel l_atak3 = new JLabel(Fun.Convert("Dokument 3"));

  		w_atak1.setToolTipText(Fun.Convert("Attachment 1"));
		w_atak2.setToolTipText(Fun.Convert("Attachment 2"));
		w_atak3.setToolTipText(Fun.Convert("Attachment 3"));
	    w_atak1.setColumns(30);
	    w_atak2.setColumns(30);
	    w_atak3.setColumns(30);
	    

	
	    
		// The retry field accepts whole numbers only and starts at 1. Its text goes to the bean as
		// slot 14.
		DecimalFormat f_retry = new DecimalFormat("###0");
	      
        w_retry = new JFormattedTextField(f_retry);
        w_retry.setValue(new Integer(1));
        final JLabel l_retry = new JLabel(Fun.Convert("Broj pokušaja slanja poruke "));
        w_retry.setColumns(4);
  		w_retry.setToolTipText(Fun.Convert("Koliko puta će ponoviti slanje mail-a prije nego što javi grešku "));
	    
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
  		poruka.setForeground(Color.green.darker());

    	JPanel textControlsPane = new JPanel();
		
	    w_from = new JTextArea(1, 50);
	    w_from.setLineWrap(false);
	    w_from.setAutoscrolls(true);
	    w_from.setText(debugMailFrom);
	    JScrollPane from_pane = new JScrollPane(w_from);
 

	    w_subjekt = new JTextArea(1, 50);
	    w_subjekt.setLineWrap(false);
	    w_subjekt.setAutoscrolls(true);
	    w_subjekt.setText("");
	    JScrollPane subjekt_pane = new JScrollPane(w_subjekt);

	    w_tekst = new JTextArea(10, 50);
	    w_tekst.setLineWrap(false);
	    w_tekst.setAutoscrolls(true);
	    w_tekst.setText("");
	    JScrollPane tekst_pane = new JScrollPane(w_tekst);

		w_from.setToolTipText(Fun.Convert("Ko šalje poruku"));
		w_tekst.setToolTipText(Fun.Convert("Tekst poruke"));
		w_subjekt.setToolTipText(Fun.Convert("Subjekt - (kratki opis)"));

		progressBar = new JProgressBar();
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
		
        final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
        final JButton whelp = new JButton(Fun.Convert("Pomoć"));
        

		whelp.setMnemonic(KeyEvent.VK_P);
        wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);

		
        JB_att1 = new JButton(attach_logo); 
		JB_att1.setFocusPainted(false);	
		JB_att1.setBorderPainted(false);
		JB_att1.setContentAreaFilled(false);

		JB_att2 = new JButton(attach_logo); 
		JB_att2.setFocusPainted(false);	
		JB_att2.setBorderPainted(false);
		JB_att2.setContentAreaFilled(false);

		JB_att3 = new JButton(attach_logo); 
		JB_att3.setFocusPainted(false);	
		JB_att3.setBorderPainted(false);
		JB_att3.setContentAreaFilled(false);
	
		
		
		
		// Each attachment button opens the file chooser and puts the chosen full path into its
		// field. A cancelled chooser returns an empty string.
		class MojActionListener1 implements ActionListener {
   			public void actionPerformed(ActionEvent e) { 
				String [] par = {"","","","","","","","","","","","", "","","","","","","","","","","","","","","",""};
			
				par[0]= p_poduzece;
				par[1]= p_nivo;
				par[2]= p_skladiste;
			    par[3]= p_trgovina;
				par[4]= p_godina;
				par[5]= p_status;
				par[6]= p_operater;
				
 				try { 
 				String ppp = "";
				w_atak1.setValue(new String(select_File(ppp)));
   				} 
  				catch(Exception ex) {
    			ex.printStackTrace();
				Fun.ErrDialog(tf,ex.getMessage() );  
  				}
				
			}  
		}
		JB_att1.addActionListener(new MojActionListener1());



		class MojActionListener2 implements ActionListener {
   			public void actionPerformed(ActionEvent e) { 
 				String [] par = {"","","","","","","","","","","","", "","","","","","","","","","","","","","","",""};
			
				par[0]= p_poduzece;
				par[1]= p_nivo;
				par[2]= p_skladiste;
			    par[3]= p_trgovina;
				par[4]= p_godina;
				par[5]= p_status;
				par[6]= p_operater;
				
 				try { 
 				String ppp = "";
				w_atak2.setValue(new String(select_File(ppp)));
   				} 
  				catch(Exception ex) {
    			ex.printStackTrace();
				Fun.ErrDialog(tf,ex.getMessage() );  
  				}
				
			}  
		}
		JB_att2.addActionListener(new MojActionListener2());
		


		class MojActionListener3 implements ActionListener {
   			public void actionPerformed(ActionEvent e) { 
 				String [] par = {"","","","","","","","","","","","", "","","","","","","","","","","","","","","",""};
			
				par[0]= p_poduzece;
				par[1]= p_nivo;
				par[2]= p_skladiste;
			    par[3]= p_trgovina;
				par[4]= p_godina;
				par[5]= p_status;
				par[6]= p_operater;
				
 				try { 
 				String ppp = "";
				w_atak3.setValue(new String(select_File(ppp)));
   				} 
  				catch(Exception ex) {
    			ex.printStackTrace();
				Fun.ErrDialog(tf,ex.getMessage() );  
  				}
				
			}  
		}
		JB_att3.addActionListener(new MojActionListener3());
		


		class MojActionListener4 implements ActionListener {
   			public void actionPerformed(ActionEvent e) { 
 
  				String [] par = {"","","","","","","","","","","","", "","","","","","","","","","","","","","","",""};
				par[0]= p_poduzece;
				par[1]= p_nivo;
				par[2]= p_skladiste;
			    par[3]= p_trgovina;
				par[4]= p_godina;
				par[5]= p_status;
				par[6]= p_operater;
				
 				// A blank or whitespace-only From stops the send and shows a red hint instead.
 				try { 
   					if (w_from.getText().trim().compareTo("") !=0 )  {
						// Slots 7 to 14 carry the list argument, From, text, subject, the three
						// attachment paths and the retry count, in the order the bean reads them.
						par[7]=p_lista;
						par[8]=w_from.getText();
						par[9]=w_tekst.getText();
						par[10] =w_subjekt.getText();
						par[11]=w_atak1.getText();
						par[12]=w_atak2.getText();
						par[13]=w_atak3.getText();
						par[14]=w_retry.getText();
		 			  
 					    //#################################################  pdf  ##########################################
					    try {
							// A4 with margins of 26 points left and right and 25 points top and
							// bottom. The document must be open before the bean starts, because
							// its "list" and "greska" events add rows to it.
							document = new Document(PageSize.A4,26,26,25,25);
							writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

							Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
							writer.setPageEvent(events);
							document.addAuthor("Sample Company d.o.o.");
							document.addCreator("FT.java ver. 1.04");
							document.addSubject(Fun.Convert("Posani mail-ovi"));

							document.open();
			  	    		// Creating the font here checks that fontpath loads with Cp1250
			  	    		// encoding before any rows are written. Failures in this block are
			  	    		// only printed, and sending still starts.
			  	    		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
							Font wfont_times09t  = new Font(wtimes,12, Font.BOLD);
 		
		    			} 
		    			catch(Exception e1) {
		    				e1.printStackTrace();
		    			}  	
		    			//#################################################  pdf  ##########################################

   						wobrada.setEnabled(false);	
  				  		progressBar.setValue(0);
 						progressBean.start(par);
						// Closing the document finishes the report before it is shown. Any row
						// event arriving after this point fails inside propertyChange's swallowed
						// exception.
						document.close();
						// Fun.run receives the report path followed by fixed extra arguments, and
						// opens the finished report.
						String [] ppp = {sNameOfPdf,"","","","","1"} ;
						Fun.run(ppp);
  					}
  					else {
   						poruka.setForeground(Color.red);
   						poruka.setText("'From' mora biti popunjen !");
						w_from.requestFocus();
   					}	
  				} 
  				catch(Exception ex) {
    				ex.printStackTrace();
					Fun.ErrDialog(tf,ex.getMessage() );  
  				}
			}
		}
		wobrada.addActionListener(new MojActionListener4());
		
		
		

		// While a job runs, Exit cancels it and re-enables sending without closing. Otherwise it
		// hides and disposes the frame.
		class MojActionListener6 implements ActionListener {
   			public void actionPerformed(ActionEvent e) {  	
   				if (working) {
      				progressBean.cancel();
					wobrada.setEnabled(true);  
   				}
   				else {
    			setVisible(false);
   				dispose();
   				}
  			}
		}
		wcancel.addActionListener(new MojActionListener6());
	  

	    // Help button **********************************************************
		ActionListener HelpListener = new ActionListener() {
	 		public void actionPerformed(ActionEvent ev) {
		    	String []  ppp = {helpDirectory+"/"+w_prghelp+".pdf" };
	            try {
					Fun.run(ppp);
     	    	}
     	    	catch (Exception e) {
           			e.printStackTrace();	
        		}
     	  };
		};		
	    // Help button **********************************************************
		
		whelp.addActionListener(HelpListener);
		
	    	
	    JPanel por = new JPanel();	
	
	    por.setLayout(new GridLayout());	
		por.add(poruka);	
		por.setPreferredSize(new Dimension(590,20));	
	
	    	// Each constraint ties an edge or centre of a named component to another component or
	    	// to the form, optionally with a pixel offset. The names must match the strings used
	    	// in the add calls below. The three bottom buttons sit in one row: Exit centred, send
	    	// 8 px to its left, help 8 px to its right.
	    	String [] constraints = {
			"l_from.top=form.top+20",
			"l_from.left=form.left+20",

			"from_pane.top=l_from.top",
			"from_pane.left=l_from.right+60",
			"from_pane.right=form.right-20",

			"l_subjekt.top=l_from.bottom+20",
			"l_subjekt.left=form.left+20",

			"subjekt_pane.top=l_subjekt.top",
			"subjekt_pane.left=from_pane.left",
			"subjekt_pane.right=form.right-20",
			
			"l_tekst.top=l_subjekt.bottom+20",
			"l_tekst.left=form.left+20",

			"tekst_pane.top=l_tekst.top",	
			"tekst_pane.left=from_pane.left",
			"tekst_pane.right=form.right-20",
			

			"l_atak1.top=tekst_pane.bottom+30",
			"l_atak1.left=form.left+20",

			"w_atak1.top=l_atak1.top",
                        "w_atak1.left=from_pane.left",
                        "w_atak1.right=JB_att1.left",

 		    "JB_att1.vcenter=l_atak1.vcenter",
 	    	"JB_att1.right=tekst_pane.right",

                                
			"l_atak2.top=l_atak1.bottom+30",
			"l_atak2.left=form.left+20",

			"w_atak2.top=l_atak2.top",
                        "w_atak2.left=from_pane.left",
                        "w_atak2.right=JB_att2.left",

 		    "JB_att2.vcenter=l_atak2.vcenter",
 	    	"JB_att2.right=tekst_pane.right",

			"l_atak3.top=l_atak2.bottom+30",
			"l_atak3.left=form.left+20",

			"w_atak3.top=l_atak3.top",
                        "w_atak3.left=from_pane.left",
                        "w_atak3.right=JB_att3.left",

 		    "JB_att3.vcenter=l_atak3.vcenter",
 	    	"JB_att3.right=tekst_pane.right",

			
 			"l_retry.top=l_atak3.bottom+30",
			"l_retry.left=form.left+20",

			"w_retry.top=l_retry.top",
			"w_retry.left=l_retry.right+20",



			"progressBar.left=l_from.left",	
			"progressBar.right=from_pane.right",	
			"progressBar.bottom=por.top-10",	
  			"por.bottom=wcancel.top-10",	
 			"por.hcenter=form.hcenter",
 		
 			"wcancel.bottom=form.bottom-8",
			"wcancel.hcenter=form.hcenter",

			"wobrada.bottom=wcancel.bottom",
			"wobrada.top=wcancel.top",
			"wobrada.right=wcancel.left-8",

			"whelp.bottom=wcancel.bottom",
			"whelp.top=wcancel.top",
			"whelp.left=wcancel.right+8",

 
		}; 
		// The constraints are resolved by component name, so the add calls below must use the same
		// strings.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590,300));

		textControlsPane.add("l_from",l_from);
		textControlsPane.add("from_pane",from_pane);
		textControlsPane.add("l_subjekt",l_subjekt);
		textControlsPane.add("subjekt_pane",subjekt_pane);
		textControlsPane.add("l_tekst",l_tekst);
		textControlsPane.add("tekst_pane",tekst_pane);
		textControlsPane.add("l_atak1",l_atak1);
		textControlsPane.add("w_atak1",w_atak1);
		textControlsPane.add("JB_att1",JB_att1);
		textControlsPane.add("l_atak2",l_atak2);
		textControlsPane.add("w_atak2",w_atak2);
		textControlsPane.add("JB_att2",JB_att2);
		textControlsPane.add("l_atak3",l_atak3);
		textControlsPane.add("w_atak3",w_atak3);
		textControlsPane.add("JB_att3",JB_att3);
		textControlsPane.add("l_retry",l_retry);
		textControlsPane.add("w_retry",w_retry);
		
		
		textControlsPane.add("progressBar",progressBar);	
		textControlsPane.add("por",por);	
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("wobrada",wobrada);
		textControlsPane.add("whelp",whelp);
		setContentPane(textControlsPane);
	 
		setSize(800,570);
		Fun.center(this);	
	
	}




	/**
	 * The new value must be a Long for "records", "value" and "inserted" and a String for "list"
	 * and "greska". Any other type throws a ClassCastException. Long counts are narrowed to int
	 * for the progress bar.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
			
    	// Every Swing update below requires this method to run on the event dispatch thread.
    	Assert.isEDT();
		String evname = evt.getPropertyName();
		
		// slanje ----------------------------------------------------------------
		if ("records".equals(evname)) {
        	// The record count becomes the progress bar maximum and marks a job as running.
        	long rec = ((Long)evt.getNewValue()).longValue();
			progressBar.setMaximum((int)rec);
			working  = true;
     	}
		
		if ("value".equals(evname)) {
			long status = ((Long)evt.getNewValue()).longValue();		
			progressBar.setValue((int)status);
		}
	
 	 	// The final count goes through Padez, so 3 shows "Poslano 3 mail-a". The button is
 	 	// re-enabled in a later event-queue task, after this event has been handled.
 	 	if ("inserted".equals(evname)) {
			long ins  = ((Long)evt.getNewValue()).longValue();
			progressBar.setValue((int)ins);
 	 		poruka.setForeground(Color.green.darker());
 	 		poruka.setText(Fun.Convert(Padez((int)ins)));
			working  = false;	

    
 	   	 	SwingUtilities.invokeLater(
		        new Runnable() {
		              public void run() {
		            	  wobrada.setEnabled(true);
		              }
	       		}
	    	);     	
     	}
		
		// Each sent list is shown in the status label and written to the report as a one-cell row
		// with the green background.
		if ("list".equals(evname)) {
			String line = ((String)evt.getNewValue()).toString();
 	 		poruka.setForeground(Color.green.darker());
 	 		poruka.setText(line);
 	 		
    		try {
	  	    	BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
				Font cour10b 	= new Font(wtimes,12, Font.BOLD);
 		
				Cell cell1;
	
    			// A fresh one-column table per event means each report line is its own table. Any
    			// exception here, including one from a closed document, is ignored, and the row is
    			// silently lost.
    			Table datatable = getTable(); 	  
	        	cell1 = new Cell(new Phrase(" ",cour10b));
	        	
	        	cell1 = new Cell(new Phrase("Poslani-->"+line,cour10b));
	        	cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell1.setBackgroundColor(new Color(w_R_zelena,w_G_zelena,w_B_zelena));
				
				
 				datatable.addCell(cell1);

	
  				document.add(datatable);

	    		} 
      			catch (Exception e2) {
 	    		} 
 	    		  	
			
		}
		
		// Errors are shown in red and written to the report as a one-cell row with the red
		// background, prefixed "ERROR-->".
		if ("greska".equals(evname)) {
			String opis = ((String)evt.getNewValue()).toString();
 	 		poruka.setForeground(Color.red);
 	 		poruka.setText(opis);
 	 		try {
  	  	    	BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
				Font cour10b 	= new Font(wtimes,12, Font.BOLD);
 		
				Cell cell1;
	
    			Table datatable = getTable(); 	  
	        	cell1 = new Cell(new Phrase(" ",cour10b));
	        	
	        	cell1 = new Cell(new Phrase("ERROR-->"+opis,cour10b));
	        	cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell1.setBackgroundColor(new Color(w_R_crvena,w_G_crvena,w_B_crvena));
				
				 
 				datatable.addCell(cell1);
  
  				document.add(datatable);
	    		} 
      			catch (Exception e2) {
 	    		} 

		}

		
 	}
	
	
	
	// Croatian grammatical form of the sent-mail count message
	public String Padez(int sta) {
		// Picks the message form from the last digit and the whole count. A last digit of 2, 3 or
		// 4 uses "mail-a" unless the count is 12 to 14: 3 and 22 give "Poslano 3 mail-a" and
		// "Poslano 22 mail-a", but 13 gives "mail-ova". A last digit of 1 uses "Poslan … mail"
		// except for 11: 21 gives "Poslan 21 mail". Everything else, including 0, 11 and 15, uses
		// "mail-ova".
		String res="";
		int mod = sta % 10;
 		 if (((mod == 2) || (mod == 3) || (mod == 4)) && ((sta < 12) || (sta > 14))) {
 			res = "Poslano "+sta+" mail-a";
		}
		else
 		if ((mod == 1) && (sta != 11)) {
 			res = "Poslan "+sta+" mail";
 		}
 		else	
 			res = "Poslano "+sta+" mail-ova";
 		
		return res; 
		
	}
	
	 /**
	  * Opens a modal load dialog starting in c:\ with the filter "*"+par+".*". An empty par gives
	  * "*.*". Returns directory plus file name, or an empty string if the user cancels or the
	  * dialog throws.
	  */
	 private String select_File (String par) {  
	    String result="";
	    try {
 	      FileDialog saveFile = new FileDialog(tf, Fun.Convert("Izaberi dokument"), FileDialog.LOAD);
  	      saveFile.setDirectory("c:\\");
	      saveFile.setFile("*"+par.trim()+".*");
	      saveFile.setVisible(true);

	      if (saveFile.getFile() != null) {
	        result = saveFile.getDirectory()+saveFile.getFile();
	      }
     
	    }
	    catch (Exception sqle) { 
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
	    }
	    return result;

	   
	}

	 
     
	 /**
	  * Builds a borderless single-column table spanning 100 percent of the page width. Empty cells
	  * are filled automatically, so each report line renders as one full-width row.
	  */
	 private Table getTable() throws BadElementException, DocumentException {
			Table datatable		= new Table(1);	   
     		datatable.setPadding(1);
	    	datatable.setSpacing(0);
			float[] headerwidths		= {100};     				// proportionate column widths
	    	datatable.setWidths(headerwidths);
	    	datatable.setWidth(100);									// percentage
	    	datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(0);
	    	datatable.setDefaultRowspan(1);
			return datatable;

	}

	
 	/**
 	 * ListenerSpinOver makes Spin deliver the bean's listener callbacks on the event dispatch
 	 * thread, which propertyChange asserts. The frame receives the Spin.off proxy, so bean calls
 	 * run off the event thread. If construction fails, the error dialog is shown with a null
 	 * parent.
 	 */
 	public static void main(String[] args) {
 		
	    Spin.setDefaultOffEvaluator(new ListenerSpinOver());					
		Mp48p03 ppf=null; 
  		try { 
  			ProgressBean progressBean = new Mp48p03_B (args);
  			ppf = new Mp48p03 ((ProgressBean)Spin.off(progressBean), args);
 			ppf.setVisible(true); 
		}
		catch(Exception ex) {
          logger.throwing("Mp48p03", "main", ex);
		  Fun.ErrDialog(ppf,ex.getMessage() );
		}
   	}
  
    
}
