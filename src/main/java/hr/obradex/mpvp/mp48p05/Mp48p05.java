/*
 * Shows a mail form with sender, recipient, subject, text, three attachment paths and a retry
 * count, packs the values into a string array and hands it to a ProgressBean's start. The bean
 * reports back through propertyChange, which moves the progress bar, updates the status label and
 * writes sent or error rows into the iText log document. The send handler opens that document just
 * before start and closes it after. The closed log is then copied into result and log files,
 * joined with p_lista, and optionally archived for partner p_sifpart, whose address may be stored
 * in tpartner_tel. main either clicks Send itself or shows the window.
 */
package hr.obradex.mpvp.mp48p05;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.dok.do01p01.Do01p01_1;
import hr.obradex.test.GlavniMenu;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.FunFile;
import hr.obradex.util.FunPDF;
import hr.obradex.util.FunPDF_2;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tpartner_Combo_long50;
import hr.obradex.util.Tpartner_tel_Combo;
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
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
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

/* Ova klasa je za slanje maila
 */

public class Mp48p05 extends MyJFrame implements PropertyChangeListener{
	
	String w_prghelp = "Mp48p05";  // naziv PDF hlep file-a
	String helpDirectory="";
    String databaseDirectory ="";
    /**
     * Per-send log PDF. The constructor replaces this default with a unique temp file in
     * pdfDirectory, and propertyChange writes rows into it.
     */
    String sNameOfPdf ="";
    /**
     * Fixed-name copy of the log, extended with the p_lista file when that is set. This is the
     * file that is archived and, in interactive mode, passed to Fun.run.
     */
    String sNameOfPdf1 ="";
    String acrobatpath    ="";
    String pdfDirectory    ="";
    String dbDriver    ="";
    String dbUrl    ="";
    String dbUser    ="";
    String dbPassword    ="";
    String dateFormat    ="";
    String debugMailFrom    ="";
    public String fontpath="";
    /**
     * Path taken from args[7]. It prefills attachment 1 and, when not blank, is appended to the
     * log copy after sending.
     */
    String p_lista=""; 
    /**
     * Partner code from args[10], or 0 when that argument is missing or not a number. getMail and
     * getMail1 may set it later. It decides whether the address is stored and whether the log is
     * archived.
     */
    int p_sifpart=0; 
    
     
    Connection con; // Connection to Database
    String p_poduzece="0";
    String p_nivo="0";
    String p_skladiste="0";
    String p_trgovina="0";
    String p_godina = "0";
    String p_status="0";
    String p_operater="";
    String infilename=null;
    JLabel poruka;
    /**
     * Self reference, so the anonymous listeners can pass the frame as the dialog parent.
     */
    Mp48p05 tf;
    
    static final Logger logger = Logger.getLogger("hr.obradex.mpvp.Mp48p05");
        
    public final JTextArea w_from ;
    
    public final JTextArea w_to ;
    public final JTextArea w_tekst ;
    public final JTextArea w_subjekt ;
    JFormattedTextField w_retry ;
    JFormattedTextField w_atak1 ;
    JFormattedTextField w_atak2 ;
    JFormattedTextField w_atak3 ;
    
    private JProgressBar progressBar;
    private ProgressBean progressBean;
    /**
     * True between the bean's records and inserted events. While it is true, Izlaz cancels the run
     * instead of closing the window.
     */
    boolean working = false;  
    final JButton wobrada =new JButton(Fun.Convert("Pošalji")); 

    final JButton JB_att1 ;
    final JButton JB_att2 ;
    final JButton JB_att3 ;
    
    public ImageIcon attach_logo;
    public ImageIcon attach_logo1;
    
    private  JLabel     photographLabel = new JLabel();
    private  JLabel linkLabel = new JLabel();
    public String naziv_cjenika="Poslan_mail_";
    /**
     * Shared by the send handler, which creates, opens and closes it, and by propertyChange, which
     * adds a row per reported mail. It stays null until the first send.
     */
    Document document = null; 
    PdfWriter writer;
    
    /**
     * RGB parts of the background for sent rows; the crvena set below colours error rows.
     */
    public int w_R_zelena=82;
    public int w_G_zelena=255;
    public int w_B_zelena=143;
    
    public int w_R_crvena=248;
    public int w_G_crvena=69;
    public int w_B_crvena=21;
    
    
    public Tpartner_Combo_long50 Csifpart;
    public Tpartner_tel_Combo Cmail;
    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_sifpart1;
    public JFormattedTextField w_nazpart;
    public JScrollPane to_pane;
    /**
     * Static so that main can set it after building the frame. 1 means automatic send, which also
     * maintains the result and log files; 0 means interactive, which opens the archive copy at the
     * end. It starts at 1, so the constructor runs in automatic mode.
     */
    public static int autom_mail=1;

    /**
     * Fixed files in pdfDirectory. file_result holds the latest log, file_log accumulates all
     * logs, and file_temp is the scratch output used to rebuild file_log.
     */
    String file_temp="";
    String file_result="";
    String file_log="";
    
    public String default_subject="";
    
        
/**
 * Reads args[0] to args[7] with no bounds check, so fewer than eight arguments throw here;
 * args[10] is optional. It registers as the bean's listener first, then loads settings, derives
 * the file names and looks up the partner's address. After that it builds the form and wires the
 * buttons.
 */
public Mp48p05(final ProgressBean progress, String[] args ) {
        super.setTitle("E-mail");
        tf = this;      
    	this.progressBean = progress;
        p_poduzece=args[0];
        p_nivo=args[1];
        p_skladiste=args[2];
        p_trgovina=args[3];
        p_godina=args[4];
        p_status=args[5];
        p_operater=args[6];
        p_lista=args[7];
        
        try{
        	// A missing or non-numeric args[10] falls back to 0, meaning no partner.
        	p_sifpart=Integer.parseInt(args[10]);
        } catch (Exception ep){
        	p_sifpart=0;
        }
        
        
        progressBean.addPropertyChangeListener(this);
        
        // setting constants
        try {IniXml.IniXml();} 
        catch (Exception ep) {
            logger.throwing("Sk10p02","IniXml()",ep); ep.printStackTrace();            
        }    
        
       helpDirectory=IniXml.opcije.get("helpDirectory","N/A") ;
       dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy") ;
       debugMailFrom=IniXml.opcije.get("debugMailFrom","") ;
       databaseDirectory=IniXml.opcije.get("databaseDirectory" ,"N/A") ;
       pdfDirectory=IniXml.opcije.get("pdfDirectory" ,"N/A") ;
       acrobatpath=IniXml.opcije.get("acrobatpath","N/A") ;
       dbDriver=IniXml.opcije.get("dbDriver","N/A") ;
       dbUrl=IniXml.opcije.get("dbUrl","N/A") ;
       dbUser=IniXml.opcije.get("dbUser" ,"N/A") ;
       dbPassword=IniXml.opcije.get("dbPassword","N/A") ;
       fontpath=IniXml.opcije.get("fontpath","nema")  ; 
              
      
       // The names are plain concatenations, so pdfDirectory must already end with a path
       // separator. For example, a directory ending in "pdf\" gives "...pdf\result_of_mail.pdf".
       sNameOfPdf =pdfDirectory+naziv_cjenika+".pdf"; 
       sNameOfPdf1 =pdfDirectory+naziv_cjenika+"2.pdf"; 
       file_result=pdfDirectory+"result_of_mail"+".pdf";
       file_log=pdfDirectory+"log_of_mail"+".pdf";
       file_temp=pdfDirectory+"temp_mail_file"+".pdf";
       
       File pdffile3=new File(pdfDirectory);

       File pdffile1=new File(naziv_cjenika);
         try
         {
           // createTempFile puts a unique part between prefix and suffix, so separate runs don't
           // write the same log. If it fails, the fixed name set above is kept.
           pdffile1=  File.createTempFile(naziv_cjenika,".pdf",pdffile3);
           sNameOfPdf=pdffile1.getCanonicalPath();
         }
         catch (Exception sqle)
         {
         	sqle.printStackTrace();
         	System.out.println(sqle.getMessage());
         	
         }
       
        // Closing the window cancels any running send through the bean.
        addWindowListener(new WindowAdapter()
                          {
                              public void windowClosing (WindowEvent e)
                              {
                            	  progressBean.cancel();
                              }
                          }
                         );
                
        photographLabel.setVerticalTextPosition(SwingConstants.BOTTOM);  
        photographLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        photographLabel.setHorizontalAlignment(SwingConstants.CENTER);
        photographLabel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
              
        java.net.URL url_tipka = getClass().getResource("/hr/obradex/mpvp/mp48p05/attach.gif");
        java.net.URL help_tipka = getClass().getResource("/hr/obradex/mpvp/mp48p05/attach.gif");
        
        // When the icon resource is missing, both icons stay null and the three attach buttons are
        // created with a null icon.
        if (url_tipka != null) {
            attach_logo = new ImageIcon(url_tipka);
            attach_logo1 = new ImageIcon(url_tipka);
        }
   	    
        // Input boxes
        final DecimalFormat f_sifra = new DecimalFormat("#####0");	
		// w_sifpart1 carries the partner picked in the search so that Cmail can work from it. It
		// is never added to the form.
		w_sifpart1 = new JFormattedTextField(f_sifra) ;   
	    w_sifpart1.setValue(new Integer(0));
        JLabel l_sifpart= new JLabel(Fun.Convert("[ifra kupca"));
        w_sifpart1.setToolTipText(Fun.Convert("[ifra kupca"));
        w_sifpart1.setColumns(6);
        MaskFormatter f_naziv=null;
        try{
        	  // In MaskFormatter each '*' accepts any character, so the attachment fields take
        	  // free text up to the mask's length.
        	  f_naziv = new MaskFormatter("****************************************************************************************************************************************************************");
        } catch (Exception e1){
               e1.printStackTrace();
        }
        
        w_atak1 = new JFormattedTextField(f_naziv) ;   
        w_atak1.setValue(p_lista);
        w_atak2 = new JFormattedTextField(f_naziv) ;   
        w_atak3 = new JFormattedTextField(f_naziv) ;  
        
        JLabel l_from  = new JLabel(Fun.Convert("Šalje"));
        JLabel l_to  = new JLabel(Fun.Convert("Primaoc"));
        JLabel l_tekst  = new JLabel(Fun.Convert("Tekst poruke"));
        JLabel l_subjekt  = new JLabel(Fun.Convert("Subjekt"));
        JLabel l_atak1  = new JLabel(Fun.Convert("Dokument 1"));
        JLabel l_atak2  = new JLabel(Fun.Convert("Dokument 2"));
        JLabel l_atak3  = new JLabel(Fun.Convert("Dokument 3"));
       
        w_atak1.setToolTipText(Fun.Convert("Attachment 1"));
        w_atak2.setToolTipText(Fun.Convert("Attachment 2"));
        w_atak3.setToolTipText(Fun.Convert("Attachment 3"));
        w_atak1.setColumns(30);
        w_atak2.setColumns(30);
        w_atak3.setColumns(30);
        
        final DecimalFormat f_retry = new DecimalFormat("###0");	
		w_retry = new JFormattedTextField(f_retry) ;   
	    // Defaults to one attempt. The field's text, not its value, goes to the bean in slot 14.
	    w_retry.setValue(new Integer(1));
	    JLabel l_retry  = new JLabel(Fun.Convert("Broj pokušaja slanja poruke "));
      
        w_retry.setColumns(4);
        w_retry.setToolTipText(Fun.Convert("Koliko puta će ponoviti slanje mail-a prije nego što javi grešku "));
        
        
        poruka = new JLabel(" ");
   	    poruka.setHorizontalAlignment(JLabel.CENTER);
   	    poruka.setForeground(Color.green.darker());
        JPanel textControlsPane = new JPanel();
       
        w_from= new JTextArea(1,50);
        w_from.setLineWrap(false);
        w_from.setAutoscrolls(true);
        w_from.setText(IniXml.opcije.get("mail.smtp.from","") ) ;
        final JScrollPane from_pane= new JScrollPane(w_from);
       
        w_to= new JTextArea(1,50);
        w_to.setLineWrap(false);
        w_to.setAutoscrolls(true);
       // getMail returns an address, a text starting "nema kontakta" when no @RACUN row exists, or
       // "" on a database error. Only the first 13 characters, the length of "nema kontakta", are
       // compared. For example, "nema kontakta @RACUN za partnera 42" is cut to "nema kontakta"
       // and leads to the prompt text.
       String w_primaoc=getMail(p_sifpart);
        if(w_primaoc.length()>13) {w_primaoc=w_primaoc.substring(0,13) ;} 
        if (w_primaoc.compareTo("nema kontakta")==0) {
           w_to.setText("Upišite primaoca emaila");
       }else{
         // Runs getMail a second time, because the first result was cut to 13 characters.
         w_to.setText(getMail(p_sifpart));
       }
       
        to_pane= new JScrollPane(w_to);
        
        w_subjekt= new JTextArea(1,50);
        w_subjekt.setLineWrap(false);
        w_subjekt.setAutoscrolls(true);
        // default_subject holds text only if getMail above found an @RACUN contact.
        w_subjekt.setText(default_subject);
        final JScrollPane subjekt_pane= new JScrollPane(w_subjekt);
       
        w_tekst= new JTextArea(10,50);
        w_tekst.setLineWrap(false);
        w_tekst.setAutoscrolls(true);
        w_tekst.setText("");
        final JScrollPane tekst_pane= new JScrollPane(w_tekst);
        
        w_from.setToolTipText(Fun.Convert("Tko šalje poruku")); 
        w_to.setToolTipText(Fun.Convert("Kome se šalje poruka")); 
        w_tekst.setToolTipText(Fun.Convert("Tekst poruke")); 
        w_subjekt.setToolTipText(Fun.Convert("Subjekt - (kratki opis)"));
        
        w_sifpart    = new JFormattedTextField();
        w_sifpart.setValue(new Integer(0));
        w_nazpart    = new JFormattedTextField();
        w_nazpart.setValue(new String(""));
        
        // Each combo is built on a form field: Csifpart on w_sifpart, Cmail on w_sifpart1. The
        // search button sets w_sifpart1 before asking Cmail for a contact.
        Csifpart = new Tpartner_Combo_long50(w_sifpart,50,p_poduzece);
        final JButton wpartner=new trazi2_button();
    		
    	wpartner.setMnemonic(KeyEvent.VK_A);
    	wpartner.setBorderPainted(false); 
    	wpartner.setToolTipText("Traži partnera!");
    	wpartner.setFocusPainted(true);
		
        Cmail = new Tpartner_tel_Combo(w_sifpart1,50,p_poduzece);
		
   	    progressBar = new JProgressBar();
        progressBar.setValue(0);
        progressBar.setStringPainted(true); 
        
        final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
       	final JButton whelp =  new JButton(Fun.Convert("Pomoć"));
        final JButton wstampa = new JButton(Fun.Convert("Štampa"));
       
        
        whelp.setMnemonic(KeyEvent.VK_H);
        wcancel.setMnemonic(KeyEvent.VK_I);
        wobrada.setMnemonic(KeyEvent.VK_O);
        wstampa.setMnemonic(KeyEvent.VK_P);
        
        JB_att1=new JButton(attach_logo); 
        JB_att1.setFocusPainted(false);
        JB_att1.setBorderPainted(false);
        JB_att1.setContentAreaFilled(false);

        JB_att2=new JButton(attach_logo); 
        JB_att2.setFocusPainted(false);
        JB_att2.setBorderPainted(false);
        JB_att2.setContentAreaFilled(false);
        
        JB_att3=new JButton(attach_logo); 
        JB_att3.setFocusPainted(false);
        JB_att3.setBorderPainted(false);
        JB_att3.setContentAreaFilled(false);
		    		
    	//   DOGAÐAJI
		    	
    	//  TRAÐI ŠIFRU!
   	    wpartner.addActionListener(new ActionListener() 
        {
            @SuppressWarnings("unused")
			public void actionPerformed(ActionEvent e) {
                  String [] par={"","","","","","","","","" }; 
		          par[0]=p_poduzece; //d poduzece
		      	  par[1]=p_nivo; //da nivo 
		      	  par[2]=p_skladiste; //da skladiste
		      	  par[3]=p_trgovina; //da trgovina
		          par[4]=p_godina; //da godina
		          par[5]=p_status; //da status
		      	  par[6]="Mp48p05"  ; //  da operater
                
		         try
		             {
                	 	par[6]=p_operater; //  da operater
                	  	par[7]="0"; //da poslovnica 
		      	        par[8]="0"; //da NUI 
                        // The result is unboxed in the comparison, so a null would throw into the
                        // catch below. A nonzero partner code goes into w_sifpart1 first, the
                        // field Cmail was built on. The contact number Cmail returns, together
                        // with the partner code, then picks the address through getMail1, which
                        // also updates p_sifpart.
                        Integer sifra = Csifpart.dlg_part(p_poduzece, w_nazpart);
                        if (sifra!=0){
                        	w_sifpart1.setValue(sifra);
                        	Fun.MyDebug("izabro šifru partnera sad još da izaberem i mailllll - "+ sifra);
                        	Integer sifra1 = Cmail.dlg_part(p_poduzece, w_sifpart1); 
                        	w_to.setText(getMail1(sifra,sifra1));
                        }    
                        // The status label is cleared whether or not a partner was chosen.
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                           
                    } 
                    catch (Exception ep)
                    {
                    	ep.printStackTrace();
                    }
                          
            }
        })
        ;
   	    
        // Eventi
  
   			
		    	// Ako ga stisnu na attachmente
		    	JB_att1.addActionListener(new ActionListener() 
						 
		    			{
		    				@SuppressWarnings("unused")
							public void actionPerformed(ActionEvent e) {
		    					// All three attach buttons follow the same pattern: the chosen
		    					// path replaces the field value.
		    					String [] par={"","","","","","","","","","","","","","","","","","","","","","","","","","","","" }; 
		    					par[0]=p_poduzece; //d poduzece
		            			par[1]=p_nivo; //da nivo 
		    	      	  		par[2]=p_skladiste; //da skladiste
		    	      	 	 	par[3]=p_trgovina; //da trgovina
		    	          		par[4]=p_godina; //da godina
		    	          		par[5]=p_status; //da status
		    		        	par[6]=p_operater; //  da operater
		    		 		      
		    	        try
		    	             {
		                    	    String ppp="";
		                            // select_File returns "" when the dialog is cancelled, which
		                            // clears the field.
		                            w_atak1.setValue(new String(select_File(ppp)));
		    	                
		                    } 
		                    catch (Exception ex)
		                    {
		                    	ex.printStackTrace();
		                        Fun.ErrDialog(tf,ex.getMessage());
		                    }
		    	                
		                    }
		           });    	
     
		    		// Ako ga stisnu na attachmente
			    	JB_att2.addActionListener(new ActionListener() 
							 
			    			{
			    				@SuppressWarnings("unused")
								public void actionPerformed(ActionEvent e) {
			    					String [] par={"","","","","","","","","","","","","","","","","","","","","","","","","","","","" }; 
			    					par[0]=p_poduzece; //d poduzece
			            			par[1]=p_nivo; //da nivo 
			    	      	  		par[2]=p_skladiste; //da skladiste
			    	      	 	 	par[3]=p_trgovina; //da trgovina
			    	          		par[4]=p_godina; //da godina
			    	          		par[5]=p_status; //da status
			    		        	par[6]=p_operater; //  da operater
			    		 		      
			    	        try
			    	             {
			                    	    String ppp="";
			                            w_atak2.setValue(new String(select_File(ppp)));
			    	                
			                    } 
			                    catch (Exception ex)
			                    {
			                    	ex.printStackTrace();
			                        Fun.ErrDialog(tf,ex.getMessage());
			                    }
			    	                
			                    }
			           });    	
			    			 
			    			// Ako ga stisnu na attachmente
			    	JB_att3.addActionListener(new ActionListener() 
							 
			    			{
			    				@SuppressWarnings("unused")
								public void actionPerformed(ActionEvent e) {
			    					String [] par={"","","","","","","","","","","","","","","","","","","","","","","","","","","","" }; 
			    					par[0]=p_poduzece; //d poduzece
			            			par[1]=p_nivo; //da nivo 
			    	      	  		par[2]=p_skladiste; //da skladiste
			    	      	 	 	par[3]=p_trgovina; //da trgovina
			    	          		par[4]=p_godina; //da godina
			    	          		par[5]=p_status; //da status
			    		        	par[6]=p_operater; //  da operater
			    		 		      
			    	        try
			    	             {
			                    	    String ppp="";
			                            w_atak3.setValue(new String(select_File(ppp)));
			    	                
			                    } 
			                    catch (Exception ex)
			                    {
			                    	ex.printStackTrace();
			                        Fun.ErrDialog(tf,ex.getMessage());
			                    }
			    	                
			                    }
		
		    	
		    	
			           });    	
  
    		// Ako ga stisnu na STAMPU
	    	wstampa.addActionListener(new ActionListener() 
					 
	    			{
	    				@SuppressWarnings("unused")
						public void actionPerformed(ActionEvent e) {
	    					String [] par={"","","","","","","","","","","","","","","","","","","","","","","","","","","","" }; 
	    					par[0]=p_poduzece; //d poduzece
	            			par[1]=p_nivo; //da nivo 
	    	      	  		par[2]=p_skladiste; //da skladiste
	    	      	 	 	par[3]=p_trgovina; //da trgovina
	    	          		par[4]=p_godina; //da godina
	    	          		par[5]=p_status; //da status
	    		        	par[6]=p_operater; //  da operater
	    		 		      
	    	        try
	    	             {
	                    	  	 
	                         // Builds a text preview of the current form, not of a sent message.
	                         // Each part is trimmed and followed by a blank line, and the body
	                         // starts on its own line.
	                         String ccc= ("Šalje :"+w_from.getText().trim()) +" \n \n" ;
	                         ccc=ccc+ ("Prima :"+w_to.getText().trim()) +" \n \n" ;
	                         ccc=ccc+ ("Subjekt :"+w_subjekt.getText().trim()) +" \n \n" ;
	                         ccc=ccc+ ("Poruka : \n"+w_tekst.getText().trim()) +" \n \n" ;
	                       
	                         try
	                         {
	                          // string_to_pdf returns the path of the PDF it wrote, which goes to
	                          // Fun.run as the only argument. Errors here are printed, not shown.
	                          String sNameOfPdf_temp=FunPDF.string_to_pdf(ccc,0);	
	                          String[] ppp = { sNameOfPdf_temp } ;
	                          Fun.run(ppp);

	                       }
	                       catch (Exception sqle)
	                       {
	                      	sqle.printStackTrace();
	                      	System.out.println(sqle.getMessage());
	                      	
	                       }
	    	                
	                    } 
	                    catch (Exception ex)
	                    {
	                    	ex.printStackTrace();
	                        Fun.ErrDialog(tf,ex.getMessage());
	                    }
	    	                
	                    }
				   });    	
           	
        //  OBRADA  
   	    
   	   		wobrada.addActionListener(new ActionListener() 
   	    						 
   	    			{
   	    				@SuppressWarnings("unused")
   						public void actionPerformed(ActionEvent e) {
   	    					// The array has slots past index 38, so args[30] to args[38] can be
   	    					// forwarded along with the form values in slots 7 to 15.
   	    					String [] par={"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","" }; 
   	    					par[0]=p_poduzece; //d poduzece
   	            			par[1]=p_nivo; //da nivo 
   	    	      	  		par[2]=p_skladiste; //da skladiste
   	    	      	 	 	par[3]=p_trgovina; //da trgovina
   	    	          		par[4]=p_godina; //da godina
   	    	          		par[5]=p_status; //da status
   	    		        	par[6]=p_operater; //  da operater
   	    		 		      
   	    	        try
   	    	             {
   	    	        	           
   	                    	   // Copies args[30] to args[38] in order. When args is shorter, the
   	                    	   // first missing index throws, the copies before it are kept and the
   	                    	   // rest stay "". For example, with 33 arguments only par[30] to
   	                    	   // par[32] are filled.
   	                    	   try {
							    par[30]=args[30];
							    par[31]=args[31];
							    par[32]=args[32];
							    par[33]=args[33];
							    par[34]=args[34];
							    par[35]=args[35];
							    par[36]=args[36];
							    par[37]=args[37];
							    par[38]=args[38];
												} catch (Exception e2) {
					  
										} 
  							 // Only a blank sender blocks the send; recipient and attachment
  							 // fields are passed as typed.
  							 if (w_from.getText().trim().compareTo("")!=0)
  							 { 
  								 par[7]=w_to.getText();
  								 par[8]=w_from.getText();
  								 par[9]=w_tekst.getText();
  								 par[10]=w_subjekt.getText();
  								 par[11]=w_atak1.getText();
   								 par[12]=w_atak2.getText();
   								 par[13]=w_atak3.getText();
   								 par[14]=w_retry.getText();
   								 // Slot 15 is the partner code as text, "0" when there is none.
   								 par[15]=p_sifpart+"";
   								
   								 // The log must be open before start, because propertyChange adds
   								 // rows to it while the bean runs. Margins are in points: 26 left
   								 // and right, 25 top and bottom. A failure here is only printed,
   								 // and the send still goes ahead.
   								 try{
   									 document = new Document(PageSize.A4, 26, 26, 25, 25);
   									 writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
   									 Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
   									 writer.setPageEvent(events);
   							            
   									 document.addAuthor("Primjer Soft d.o.o.");
   									 document.addCreator("");
   									 document.addSubject(Fun.Convert("Posani mail-ovi"));
   									 document.open(); 
   								
   							       BaseFont wtimes =BaseFont.createFont(fontpath, "Cp1250", true);
   							       Font cour10b =new Font(wtimes,12,Font.BOLD);
   							      
   							   }catch (Exception e1){
   						          e1.printStackTrace();
   						      	}    
   								 
   								// Send stays disabled until the bean's inserted event re-enables
   								// it, or until Izlaz cancels a running send.
   								wobrada.setEnabled(false);
   	  	                 		progressBar.setValue(0);
   	 					        // Through the Spin wrapper from main, start runs off the event
   	 					        // thread while this handler waits. The bean's events come back on
   	 					        // the event thread, so their log rows are written before the close
   	 					        // below.
   	 					        progressBean.start(par);
   	 					        
   	 					        // The copy and concat steps below need the finished PDF, so the
   	 					        // document is closed first.
   	 					        document.close();
   	 					       
   	 					        
   	 					 // In automatic mode, file_result is replaced by this send's log each time
   	 					 // and file_log grows. The first run copies the log in; later runs join
   	 					 // the old log and the new result into file_temp, which is then copied
   	 					 // over file_log.
   	 					 if (autom_mail==1)
							 {
    							   FunFile.copy(sNameOfPdf,file_result);  // kopira u result svaki put novi mail da bude u atacmentu
    							
                                   File f = new File(file_log);
                                   if (!f.exists() ) {
                                	   FunFile.copy(file_result,file_log);  // kad ga nema onda ga kopiram
                                   }else {
                                   FunPDF_2.concat(file_temp,file_log,file_result); 
                                   
                                   FunFile.copy(file_temp,file_log); 
                                   }
   	 							
   	 							 Fun.MyDebug("LOG napunjen  "+file_log);
   	 						   }
   	 					        
   	 					     // sNameOfPdf1 is rebuilt on every send: the log followed by the
   	 					     // p_lista file when one was given, otherwise a plain copy of the log.
   	 					     if (p_lista.trim().length()>0) // dodaj atachment u file koji će biti zarhiviran
   	 					     {	 
		   	 		     	   FunPDF_2.concat(sNameOfPdf1,sNameOfPdf,p_lista) ; 
   	 					     }	 
   	 					     else
   	 					     {
   	 					    	 FunFile.copy(sNameOfPdf,sNameOfPdf1);
   	 					     }
   	 					     
   	 					    // Runs after the send whatever its outcome. It uses the current
   	 					    // recipient text and p_sifpart, either of which a partner search may
   	 					    // have changed.
   	 					    dodaj_mail_za_partnera();  // Ako je upisan e-mail za novog partnera onda ga dodaj u tpartner_tel 
   	 					     
   	 					   // Archiving runs only when GetChk returns 1 for check 6 of the current
   	 					   // company and a partner code is set.
   	 					   int dali_arhiva = Fun.GetChk(IniXml.getConnection(),GlavniMenu.w_poduzece,"ALL",6);
   	 					   
   	 					   
   	 					   if (dali_arhiva==1 &&  p_sifpart>0)	{
    						
    						String[] par1={"","","","","","","","","","","","","","","","","","",""}; 
    						par1[0]=p_poduzece; //d poduzece
   	      	  				par1[1]=p_nivo; //da nivo 
   	    	      	  		par1[2]=p_skladiste; //da skladiste
   	    	      	 	 	par1[3]=p_trgovina; //da trgovina
   	    	          		par1[4]=p_godina; //da godina
   	    	          		par1[5]=p_status; //da status
   	    		        	par1[6]=p_operater; //  da operater
    						par1[7]=" ";  // ovdje ide id_tdok
    						par1[10]="105" ;  // tdok_grupa  !!!!
    						par1[11]=p_sifpart+"";
    						par1[12]=p_sifpart+"";
    						// The archive screen is driven from code: its document field gets
    						// sNameOfPdf1, then its wdodaj and wok buttons are clicked in that
    						// order.
    						Do01p01_1 arh_screen = new Do01p01_1(par1,null);
    						
 					 					  	arh_screen.w1_dokument.setValue(new String(sNameOfPdf1 ));
 					 					  	arh_screen.wdodaj.doClick();
 					 					  	arh_screen.wok.doClick();
   					    					Fun.MyDebug("otvorio ekran za arhiviranje");
    						}
   	 					   
   	 					        
   	                    // In interactive mode, Fun.run gets the archive copy followed by five
   	                    // further arguments.
   	                    if (autom_mail==0)
   						{	
   	 					        String[] ppp = { sNameOfPdf1 ,"","","","","1" };
   	 					         Fun.run(ppp);
   						 }
   	  					        
     					}
   							 
   							 else
   							 {
   								 // The form keeps what was typed, so the user can fill in a sender
   								 // and press Send again.
   								 poruka.setForeground(Color.red);
   								 poruka.setText("'From' mora biti popunjen !"); 
   								 w_from.requestFocus(); 
   	  	                 	 }
   	                    } 
   	                    catch (Exception ex)
   	                    {
   	                    	ex.printStackTrace();
   	                        Fun.ErrDialog(tf,ex.getMessage());
   	                    }
   	    	                
   	                    

   	                    } 
   	                
   	        });
   	    
   	    // Cancel
   	    
   	    wcancel.addActionListener(new ActionListener()
   	    {
   	        public void actionPerformed(ActionEvent e){
   	        	// working is true only between the bean's records and inserted events; at any
   	        	// other time this button hides and disposes the frame.
   	        	if (working )
   	            {
   	                    progressBean.cancel();
   	                    wobrada.setEnabled(true);
   	            }
   	            else
   	            {
   	                setVisible(false);
   	                dispose();
   	            }
   	        }
   	    });
   	    
   	    
   	   
   	   whelp.addActionListener(new ActionListener()
  	    {
  	        public void actionPerformed(ActionEvent A){
  	        	
  	        	// The help file is helpDirectory plus "/Mp48p05.pdf". A failure to run it is only
  	        	// printed.
  	        	String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
    	          try
    	          {
    	            Fun.run(ppp);
    	          }
    	          catch (Exception e)
    	          {
    	            e.printStackTrace();
    	          }
  	        }
  	    });
   	    
   	    
   	 // Fixed-height strip that holds the status label above the buttons.
   	 JPanel por = new JPanel();
  	    por.setLayout(new GridLayout());
  	    por.add(poruka);
  	    por.setPreferredSize(new Dimension(590,20));
   	    
   	 // Each entry ties an edge or centre of a component to another component or to the form, using
   	 // the keys passed to the add calls below. Renaming a component therefore means changing both
   	 // places. Rows run top-down: sender, recipient with search button, subject, text, three
   	 // attachment rows and retry. The bar, status strip and buttons are anchored from the bottom.
   	 String constraints[] =
   	    	{
	   	    	 "l_from.top=form.top+20","l_from.left=form.left+20",
	   	    	 "from_pane.top=l_from.top","from_pane.left=l_from.right+60","from_pane.right=wpartner.left",
	   	    	 "l_to.top=l_from.bottom+10","l_to.left=form.left+20",
	   	    	 "to_pane.top=l_to.top","to_pane.left=from_pane.left","to_pane.right=form.right","to_pane.right=wpartner.left",
	   	    	 "wpartner.vcenter=l_to.vcenter","wpartner.right=tekst_pane.right",
	   	    	 "l_subjekt.top=l_to.bottom+10","l_subjekt.left=form.left+20",
	   	    	 "subjekt_pane.top=l_subjekt.top","subjekt_pane.left=from_pane.left","subjekt_pane.right=wpartner.left",
	   	    	 "l_tekst.top=l_subjekt.bottom+20","l_tekst.left=form.left+20",
	   	    	 "tekst_pane.top=l_tekst.top","tekst_pane.left=from_pane.left","tekst_pane.right=form.right-20",
 	  		     "l_atak1.top=tekst_pane.bottom+30","l_atak1.left=form.left+20",
	   	    	 "w_atak1.top=l_atak1.top","w_atak1.left=from_pane.left","w_atak1.right=JB_att1.left",
	   	    	 "JB_att1.vcenter=l_atak1.vcenter","JB_att1.right=tekst_pane.right",
	   	    	 "l_atak2.top=l_atak1.bottom+20","l_atak2.left=form.left+20",
	   	    	 "w_atak2.top=l_atak2.top","w_atak2.left=from_pane.left","w_atak2.right=JB_att2.left",
	   	    	 "JB_att2.vcenter=l_atak2.vcenter","JB_att2.right=tekst_pane.right",
	   	    	 "l_atak3.top=l_atak2.bottom+20","l_atak3.left=form.left+20",
	   	    	 "w_atak3.top=l_atak3.top","w_atak3.left=from_pane.left","w_atak3.right=JB_att3.left",
	   	    	 "JB_att3.vcenter=l_atak3.vcenter","JB_att3.right=tekst_pane.right",
	   	    	 "l_retry.top=l_atak3.bottom+30","l_retry.left=form.left+20",
	   	    	 "w_retry.top=l_retry.top","w_retry.left=l_retry.right+20",
   	 	    	 "progressBar.left=l_from.left",
                 "progressBar.right=from_pane.right",
                 "progressBar.bottom=por.top-10",
                 
                 "por.bottom=wcancel.top-10",
                 "por.hcenter=form.hcenter",
                 
  	   	 	     "wcancel.bottom=form.bottom-8",
                 "wcancel.hcenter=form.hcenter-50",
                 "wobrada.bottom=wcancel.bottom",
     	         "wobrada.top=wcancel.top",
     	         "wobrada.right=wcancel.left-8",
     	         "whelp.bottom=wcancel.bottom",
     	         "whelp.top=wcancel.top",
     	         "whelp.left=wcancel.right+8",
     	         "wstampa.bottom=wcancel.bottom",
  	    		 "wstampa.top=wcancel.top",    
  	    		 "wstampa.left=whelp.right+8"
   	    		 
   	    	};
   	    	
   	    	XmFormLayout mfm = new XmFormLayout(constraints);
   	    	textControlsPane.setLayout(mfm);
            textControlsPane.setPreferredSize(new Dimension(590,400));
            textControlsPane.add("l_from", l_from);
            textControlsPane.add("from_pane", from_pane);
            textControlsPane.add("l_to", l_to);
            textControlsPane.add("to_pane", to_pane);
            textControlsPane.add("wpartner", wpartner);
            textControlsPane.add("l_subjekt", l_subjekt);
            textControlsPane.add("subjekt_pane", subjekt_pane);
            textControlsPane.add("l_tekst", l_tekst);
            textControlsPane.add("tekst_pane", tekst_pane);
            textControlsPane.add("l_atak1", l_atak1);
            textControlsPane.add("w_atak1", w_atak1);
            textControlsPane.add("JB_att1", JB_att1);
            textControlsPane.add("l_atak2", l_atak2);
            textControlsPane.add("w_atak2", w_atak2);
            textControlsPane.add("JB_att2", JB_att2);
            textControlsPane.add("l_atak3", l_atak3);
            textControlsPane.add("w_atak3", w_atak3);
            textControlsPane.add("JB_att3", JB_att3);
            textControlsPane.add("l_retry", l_retry);
            textControlsPane.add("w_retry", w_retry);
            textControlsPane.add("progressBar", progressBar);
            textControlsPane.add("por", por);
            textControlsPane.add("wcancel", wcancel);
            textControlsPane.add("wobrada", wobrada);
            textControlsPane.add("whelp", whelp);
            textControlsPane.add("wstampa",wstampa); 
            setContentPane(textControlsPane);
        	setSize(800,700);
        	Fun.center(this);

        }
    
/**
 * Handles five event names from the bean on the event thread, which Assert.isEDT checks. records
 * sets the bar's maximum and marks a run as active; value and inserted move the bar. inserted also
 * shows the final count through Padez and re-enables Send. list and greska each append a one-row
 * table to the open log, green for a sent mail and red for an error.
 */
public void propertyChange(PropertyChangeEvent evt)
{
    Assert.isEDT();
    
    String evname;
    
    evname=evt.getPropertyName();
    
    if ("records".equals(evname))
    {
        // Counts arrive as Long and are narrowed to int for the JProgressBar.
        long rec = (Long)evt.getNewValue();
        progressBar.setMaximum((int)rec);
        working = true;
    }
    
    if ("value".equals(evname))
    {
        long status = (Long)evt.getNewValue();
        progressBar.setValue((int)status);
    }
    
    
    if ("inserted".equals(evname))
    {
        long ins = (Long)evt.getNewValue();
        progressBar.setValue((int)ins);
        poruka.setForeground(Color.green.darker());
        poruka.setText(Fun.Convert(Padez((int)ins)));
        working = false;
        // Re-enabling is queued to run after this event is handled, not done inline.
        SwingUtilities.invokeLater(new Runnable()
        {
           public void run()
           {
              wobrada.setEnabled(true);
           }
        });
    }
    

    if ("list".equals(evname))
    {
    	String line  = ((String)evt.getNewValue()).toString();
        poruka.setForeground(Color.green.darker());
       
        poruka.setText(line);
        
        // A new font and a new one-cell table are made for each line. Any failure, including a
        // null document before the first send, is swallowed, so the label shows the line but the
        // log does not get it.
        try{  
        	
     	   BaseFont wtimes =BaseFont.createFont(fontpath, "Cp1250", true);
     	   Font cour10b =new Font(wtimes,12,Font.BOLD);
     	   
        	Table datatable = getTable();
        	
        	 Cell cell1 = new Cell(new Phrase(" ",cour10b));
             cell1 = new Cell(new Phrase("Poslani-->"+line,cour10b));
             cell1.setHorizontalAlignment (Element.ALIGN_LEFT);
             cell1.setBackgroundColor(new Color(w_R_zelena,w_G_zelena,w_B_zelena));
             datatable.addCell(cell1);
            document.add(datatable);
            
            }catch (Exception e2){
          }    
    }
    // Same steps as list, with an ERROR prefix and a red background; the label also turns red.
    if ("greska".equals(evname))
    {
    	String opis  = ((String)evt.getNewValue()).toString();
        poruka.setForeground(Color.red);
       
        poruka.setText(opis);

        try{  
        	
     	   BaseFont wtimes =BaseFont.createFont(fontpath, "Cp1250", true);
     	   Font cour10b =new Font(wtimes,12,Font.BOLD);
     	   
        	Table datatable = getTable();
        	
        	Cell cell1 = new Cell(new Phrase(" ",cour10b));
            cell1 = new Cell(new Phrase("ERROR-->"+opis,cour10b));
            cell1.setHorizontalAlignment (Element.ALIGN_LEFT);
            cell1.setBackgroundColor(new Color(w_R_crvena,w_G_crvena,w_B_crvena));
            datatable.addCell(cell1);
            document.add(datatable);
           
           }catch (Exception e2){
         }    
   }
    
}


/**
 * Picks the Croatian form by the last digit. A count ending in 1 but not 11 gives the singular; a
 * count ending in 2 to 4 and not between 12 and 14 gives "mail-a"; every other count gives
 * "mail-ova". For example, 1 gives "Poslan 1 mail", 3 and 22 give "mail-a", 5, 11 and 12 give
 * "mail-ova", and 21 gives "Poslan 21 mail".
 */
public String Padez (int sta)
{
    String res="";
    // A negative count gives a negative remainder and falls through to the "mail-ova" form.
    int mod = sta % 10;
    if ((mod==2 || mod==3 || mod==4) && (sta<12 || sta>14))
        res = "Poslano "+sta+" mail-a";
    else
        if (mod==1 && sta!=11)
            res = "Poslan "+sta+" mail";
        else
            res = "Poslano "+sta+" mail-ova";
    return res;
}

 /**
  * Opens a load dialog starting at c:\ with a filter of "*" + par + ".*". Every caller passes "",
  * which gives "*.*". The result is directory plus file name, or "" when the dialog is cancelled.
  */
 private String select_File(String par)
{
	String result="";
  
 	try {
         FileDialog saveFile = new FileDialog(tf , Fun.Convert("Izaberi dokument") , FileDialog.LOAD);
         saveFile.setDirectory("c:\\");
         saveFile.setFile("*"+par.trim()+".*");
         saveFile.setVisible(true);
         // getFile is null when the dialog is cancelled, which leaves the result empty.
         if (saveFile.getFile()!=null) { result =saveFile.getDirectory() + saveFile.getFile(); }

         return result;
             	        	 
         } catch (Exception sqle)
         {sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return result;
         }
			
  }

/**
 * Each call makes a fresh one-column, full-width, borderless table. propertyChange adds one cell
 * and writes it, so every log line is its own table.
 */
private Table getTable() throws BadElementException, DocumentException
 {    
	
	
  Table datatable = new Table(1);
  datatable .setPadding(1);
  datatable.setSpacing(0);
  float headerwidths[] = {100};
  datatable.setWidths(headerwidths);
  datatable.setWidth(100); 
  datatable .setAutoFillEmptyCells(true);
  datatable.setBorderWidth(0);
  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
  datatable.setDefaultRowspan(1);
  
  return datatable;
 }

private String getMail(int sifra)
{
	
	String result="";
    
	    try
	      {
	    	con = IniXml.getConnection(); //  Dohvati konekciju
	    		
	    	String  sql =
	    		" select   poduzece  "  +
	    		" ,  sifpart   " +
	    		" ,  redbr     "+
	    	    " ,  kontakt   " +
	    	    " ,  telefon   " +
	    	    " ,  napomena  " +
	    	    " ,  email        " +
	    		" "+ "from tpartner_tel " +
	    		" "+ " where "+ 
	    		" "+ " poduzece = ? and "+
	    		" "+ " sifpart  = ? and "+
	    		" "+ " trim(upper(kontakt))    = '@RACUN'";
	    	
	        PreparedStatement stmt_read = con.prepareStatement(sql);  
	        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	        stmt_read.setInt(2, sifra);
	        ResultSet rs=stmt_read.executeQuery();
	        if (rs.next())
	          {
	    	  result=(Fun.myGetString(rs, "email")).trim();
	          default_subject="Račun u prilogu ";  
	          
	     	  if(p_sifpart==0) {p_sifpart=Fun.myGetInt(rs, "sifpart");} // - samo ako p_sifpart nije inicijalizirn pa ga uzmem od ovud
  
	          } else
	    	  {
	    		  result="nema kontakta @RACUN za partnera "+sifra; 
	    	  }
	        
	        rs.close();
	        stmt_read.close(); 
	        	
	      }
	        catch (Exception sqle)
	        {
	        	sqle.printStackTrace();
	        	System.out.println(sqle.getMessage());
	        }
	        
   return result;
   
} 

/**
 * Returns the address of contact redbr of partner sifpart. A redbr of 0 skips the query. A missing
 * row gives a text naming the partner and the number, and an error returns "". The non-address
 * texts start with "nema kontakta", which dodaj_mail_za_partnera checks before storing an address.
 */
private String getMail1(int sifpart,int redbr)
{
	String result=""; 
    
	    try
	      {
	    	    
	    	
	    	    // A nonzero sifpart always replaces p_sifpart, while a 0 sifpart leaves it
	    	    // unchanged. For example, p_sifpart 7 with sifpart 0 keeps 7, and sifpart 9 sets
	    	    // 9.
	    	    if(p_sifpart==0 || sifpart!=0) {p_sifpart=sifpart;} // uvijek pupunim sa sifra partnera
	    	     
	    	  if(redbr!=0)
	    	  {  	 
	    	  
	    	   con = IniXml.getConnection(); //  Dohvati konekciju
   		
	    	String  sql =
	    		" select   poduzece  "  +
	    		" ,  sifpart   " +
	    		" ,  redbr     "+
	    	    " ,  kontakt   " +
	    	    " ,  telefon   " +
	    	    " ,  napomena  " +
	    	    " ,  email        " +
	    		" "+ "from tpartner_tel " +
	    		" "+ " where "+ 
	    		" "+ " poduzece = ? and "+
	    		" "+ " sifpart  = ? and "+
	    		" "+ " redbr    = ?  " ;
	    	
	        PreparedStatement stmt_read = con.prepareStatement(sql);  
	        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	        stmt_read.setInt(2, sifpart);
	        stmt_read.setInt(3, redbr);
	        ResultSet rs=stmt_read.executeQuery();
	        if (rs.next())
	          {
	    	  result=(Fun.myGetString(rs, "email")).trim();
	
	          } else
	    	  {
	    		  result="nema kontakta @RACUN za partnera "+sifpart+ "redni broj "+  redbr; 
	    	  }
	        
	        rs.close();
	        stmt_read.close(); 
	        
	        return result;	
	    	  }
	      }
	        catch (Exception sqle)
	        {
	        	sqle.printStackTrace();
	        	System.out.println(sqle.getMessage());
	        	
	        	return result; 
	        }
	     
	        
	        // Reached only when redbr is 0.
	        result="nema kontakta unesi e-mail ";
   return result;
   
} 


/**
 * Stores the recipient as a new contact of p_sifpart, with note "Autom", unless that address
 * already exists for the partner. The comparison ignores case and surrounding spaces. It returns
 * false when there is no partner or no entered address, or on a database error, and true otherwise.
 */
private boolean dodaj_mail_za_partnera()
{
	String result=""; 
    
	    try
	      {
	    	  
	    	  if (p_sifpart==0) {return false; }
	    	  // These two texts are the placeholders that the constructor, getMail and getMail1
	    	  // put in the recipient field, so they are never stored as addresses.
	    	  if (w_to.getText().trim().compareTo("Upišite primaoca emaila")==0 || w_to.getText().trim().startsWith("nema kontakta")) {return false; }
	    	   // con must be set here, because citaj_redbr, called during the insert, reuses this
	    	   // field.
	    	   con = IniXml.getConnection(); //  Dohvati konekciju
	    	  
	    		
	    	String  sql =
	    		" select   poduzece  "  +
	    		" ,  sifpart   " +
	    		" ,  redbr     "+
	    	    " ,  kontakt   " +
	    	    " ,  telefon   " +
	    	    " ,  napomena  " +
	    	    " ,  email        " +
	    		" "+ "from tpartner_tel " +
	    		" "+ " where "+ 
	    		" "+ " poduzece = ? and "+
	    		" "+ " sifpart  = ? and "+
	    		" "+ " trim(upper(email)) = ? ";
	    	
	        PreparedStatement stmt_read = con.prepareStatement(sql);  
	        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	        stmt_read.setInt(2, p_sifpart);
	        stmt_read.setString(3, w_to.getText().trim().toUpperCase());
	        ResultSet rs=stmt_read.executeQuery();
	        if (rs.next())
	          {
	     	  //  postoji mail pa ga ne dodajem više 
	          
	          } else
	    	  {
	    		  
	        	  Fun.MyDebug("-----------------------------------------------> dodajem maillllllllllllllll");
	        	  PreparedStatement stmt = con.prepareStatement("insert into tpartner_tel ( "+
	        			  " poduzece  "  +
	        			  " ,  sifpart   " +
	        			  " ,  redbr     "+
	        			  " ,  kontakt   " +
	        			  " ,  telefon   " +
	        			  " ,  napomena  " +
	        			  " ,  email        " +
	        			   ")values( " +
	        			   " ?,?,?,?,?, "+
	        			   " ?,? )"
	        		  );
	        	  stmt.setInt(1, Integer.parseInt(p_poduzece));
	        	  stmt.setInt(2, p_sifpart);
	        	  // The new contact number is one above the partner's highest existing redbr.
	        	  stmt.setInt(3,   citaj_redbr());
	        	  // kontakt and telefon are stored as a single space rather than left out.
	        	  stmt.setString(4, " ");
	        	  stmt.setString(5, " ");
	        	  stmt.setString(6, "Autom");
	        	  stmt.setString(7, w_to.getText().trim());
	        	  stmt.executeUpdate();
	        	  stmt.close();
	        	  
	    	  }
	        
	        rs.close();
	        stmt_read.close(); 
	        
	        return true;	
	    	  
	      }
	        catch (Exception sqle)
	        {
	        	sqle.printStackTrace();
	        	System.out.println(sqle.getMessage());
	        	
	        	return false; 
	        }
	     	 
   
} 


/**
 * Returns max(redbr) plus 1 for company p_poduzece and partner p_sifpart, through the con field,
 * which the caller must already have set. For example, existing numbers 1, 2 and 5 give 6. An
 * exception before the increment skips it, so 0 or the unincremented maximum is returned.
 */
private int citaj_redbr()
{
int result=0; 
    
	    try
	      {
	    		
	    	String  sql =
	    		" select max(redbr) as redbr   "+
	    		" "+ "from tpartner_tel " +
	    		" "+ " where "+ 
	    		" "+ " poduzece = ? and "+
	    		" "+ " sifpart  = ? " ;
	    	
	        PreparedStatement stmt_read = con.prepareStatement(sql);  
	        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	        stmt_read.setInt(2, p_sifpart);
	        ResultSet rs=stmt_read.executeQuery();
	        if (rs.next())
	          {
	    	  result=(Fun.myGetInt(rs, "redbr")); 
	          } 
	        rs.close();
	        stmt_read.close(); 
	        result++;
	      }
	        catch (Exception sqle)
	        {
	        	sqle.printStackTrace();
	        	System.out.println(sqle.getMessage());
	        	
	        	
	        }
	     	 
    return result;
   
} 


/**
 * Builds the bean from all arguments and wraps it with Spin.off, so the frame's calls to it leave
 * the event thread. It then builds the frame and lets args[11] choose the mode.
 */
public static void main(String[] args) {
        
	// With ListenerSpinOver, Spin hands the bean's listener calls over to the event thread, which
	// propertyChange requires.
	Spin.setDefaultOffEvaluator(new ListenerSpinOver());
    ProgressBean progressBean = null;
    Mp48p05 ppf = null;
    
    try{

        progressBean = new Mp48p05_B(args);

        ppf = new Mp48p05((ProgressBean)Spin.off(progressBean), args);
        
/// ------------------ ARGUMENT-12 =="AUTOM-MAIL" -- salje sam maill 
        
        try{
    	    	// The match is exact after trimming. In automatic mode, Send is clicked without
    	    	// the frame being shown, using the prefilled recipient, subject and attachment. A
    	    	// missing args[11] throws into the catch below and opens the form for interactive
    	    	// use.
    	    	if  (args[11].trim().compareTo("AUTOM-MAIL")==0) 
   	    	    {
                	autom_mail=1;
                	ppf.wobrada.doClick();
                	Fun.MyDebug("-------SADA ŠALJEM MAIL---------------------ide mail");
                	
   	    	    }else{
   	        	autom_mail=0;
                ppf.setVisible(true);
                }
        }catch(Exception ep) {
        	autom_mail=0; 
        	ppf.setVisible(true);    	
    	}
            
    }catch(Exception ex){    
        // Errors from building the bean or the frame end up here; ppf is still null if the
        // constructor failed.
        logger.throwing("Mp48p05", "main", ex); 
        Fun.ErrDialog(ppf,ex.getMessage());    
    }       
}
    
    
}
