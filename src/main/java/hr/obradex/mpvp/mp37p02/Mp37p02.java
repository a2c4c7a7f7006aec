/*
 * Builds a Swing form for filter criteria and starts one of two report programs with them. The
 * criteria are a barcode or article code, a date range, a store range, a starting partner, a
 * delivery-note flag and sort choices. Directories and JDBC settings come from IniXml, and each
 * constructor opens its own connection in con, which read_art_2 uses to turn a barcode into an
 * article code. Startup runs main, then main_1, which reloads settings, reconnects, builds and
 * shows a new frame, and closes its connection when that window closes. The Ok and Sa sumom
 * buttons pack the caller's first seven arguments and the form values into a positional String
 * array for Mp37p02_1 or Mp37p02_2.
 */
package hr.obradex.mpvp.mp37p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Form window; each button gets its own anonymous listener, so the frame's own actionPerformed is
 * not involved in any of them.
 */
public class Mp37p02 extends MyJFrame implements ActionListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Base name of the help PDF: whelp opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp = "Mp37p02";

	/**
	 * Each settings field below is filled from IniXml.opcije and becomes "N/A" when its key is
	 * missing.
	 */
	public String helpDirectory ="";
	public String databaseDirectory ="";
	public String sNameOfPdf = "";
	public String acrobatpath ="";	
	public String pdfDirectory ="";

	public String dbDriver ="";
	public String dbUrl ="";
	public String dbUser = "";
	public String dbPassword ="";

	/**
	 * Stays null if loading the driver or connecting fails; read_art_2 then hits an exception,
	 * catches it and returns false.
	 */
	public Connection con;
	public String naziv_cjenika = "Rekapitulacija primki";	
  /**
   * Static, so main_1 can replace it from the ini file before it builds the shown frame; the
   * formatters are created from its value at construction time.
   */
  public static String dateFormat = "dd/MM/yyyy";

	public JFrame frame;	//top level frame

	/**
	 * Caller arguments kept as text and passed on unchanged as par[0]..par[6] to the report and
	 * article programs.
	 */
	public String p_poduzece = "0";            // p1 iz poziva
	public String p_nivo = "0";                // p2 iz poziva
	public String p_skladiste = "0";           // p3 iz poziva
	public String p_trgovina = "0";            // p4 iz poziva
	public String p_godina = "0";              // p5 iz poziva
	public String p_status = "0";              // p6 iz poziva
	public String p_operater = "";             // p7 iz poziva
	public String w_filter = "";
  public String werrmsg = "";

	/**
	 * Red status line; a failed barcode lookup writes here and a successful report or article
	 * launch clears it.
	 */
	protected JLabel poruka;

	//pocetak
	public JFormattedTextField	w_sifpartod;
	public JFormattedTextField	w_sifpartdo;
	public JFormattedTextField	w_datumod;
	public JFormattedTextField	w_datumdo;
  public JFormattedTextField  w_trgod;
	public JFormattedTextField	w_trgdo;
  
  public JFormattedTextField  w_sifart;
	public JFormattedTextField	w_barcod;
	public final JButton wartikli;
	/**
	 * Static handle on the article-code field, set on focus loss and again just before it is
	 * passed to Mp25p01_art.
	 */
	public static JComponent p_artikal;

	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
 
	public JCheckBox  b_brdost;
	public JCheckBox  b_sort1;
	public JCheckBox  b_sort2;


	public Mp37p02(String[] args) {
  	super.setTitle("Robna kartica - kroz sve trgovine ");
		
		// args needs at least seven elements, or this throws ArrayIndexOutOfBoundsException before
		// any UI exists.
		p_poduzece = args[0];            // p1 iz poziva
		p_nivo = args[1];                // p2 iz poziva
		p_skladiste = args[2];           // p3 iz poziva
		p_trgovina = args[3];            // p4 iz poziva
		p_godina = args[4];              // p5 iz poziva
		p_status = args[5];              // p6 iz poziva
		p_operater = args[6];            // p7 iz poziva
		//**** citaj inixml
		try {
				// A failure here is only printed, and the lookups below still run.
				IniXml.IniXml(); 
		}catch (Exception ep) {
				ep.printStackTrace();
		}
		helpDirectory =  (String)IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory =  (String)IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = (String)IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = (String)IniXml.opcije.get("acrobatpath","N/A");
		
		dbDriver = (String)IniXml.opcije.get("dbDriver","N/A");
		dbUrl = (String)IniXml.opcije.get("dbUrl","N/A");
		dbUser = (String)IniXml.opcije.get("dbUser","N/A");
		dbPassword =(String) IniXml.opcije.get("dbPassword","N/A");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";    
		// ************************************************* 
		// stvaranje JDBC objekta i otvaranje konekcije
		// *************************************************
		try
		{
				// Loads the driver class by name so DriverManager can find it; on failure the
				// exception is printed and con keeps its previous value.
				String databaseDriverName = dbDriver;
				@SuppressWarnings("unused")  
				Object object = Class.forName(databaseDriverName).newInstance();
				// stvaranje veze za spajanje
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword );
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
		//**** stvaranje inputa
		DecimalFormat f_sifpart = new DecimalFormat("#######0");
		DecimalFormat f_sifart = new DecimalFormat("########0");
		// Thirty '*' characters accept any character in every position; if the mask fails to
		// build, the null formatter is used silently.
		MaskFormatter f_naziv=null;
		try {
  	  	  f_naziv = new MaskFormatter("******************************");
		} catch (Exception e1) {
     }
  	w_barcod = new JFormattedTextField(f_naziv);
  	JLabel l_barcod = new JLabel( Fun.Convert("Barcod ") );
  	w_barcod.setToolTipText( Fun.Convert("Barcod koji tra\u0107imo") );
		w_barcod.setColumns(15);

  	w_sifart = new JFormattedTextField(f_sifart) ;
  	// Article code starts at 0 and is passed to the reports as text.
  	w_sifart.setValue(new Integer(0)) ;
  	JLabel w_sifartLabel = new JLabel(Fun.Convert("Za artikal ")) ;
  	w_sifart.setToolTipText(Fun.Convert("[ifra artikla za koju se prikazuju podaci")) ;
  	w_sifart.setColumns(5) ;
	   

  	w_sifpartod = new JFormattedTextField(f_sifpart) ;
  	w_sifpartdo = new JFormattedTextField(f_sifpart) ;
  	w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  	w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    b_brdost = new JCheckBox();
  	w_sifpartod.setValue(new Integer(0));
  	// Default partner range 0..99999999 covers every code with up to eight digits; only the lower
  	// bound is sent to the reports.
  	w_sifpartdo.setValue(new Integer(99999999));
  	w_datumod.setValue(new Date()) ;
  	w_datumdo.setValue(new Date()) ;
  	w_datumdo.setValue(new Date()) ;
	  
		// datum od = 1.1. zadane godine
		GregorianCalendar dod = new GregorianCalendar(); 
		dod.setTime((java.util.Date)w_datumdo.getValue());
    dod.set(Calendar.DATE,1);
    dod.set(Calendar.MONTH,0);
    dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
    java.util.Date odset = new java.util.Date();
    odset.setTime(dod.getTimeInMillis());
  	w_datumod.setValue(odset) ;

  	// Each combo is bound to its code field and gets the company from args[0].
  	Csifpartod = new Tpartner_Combo(w_sifpartod,15,args[0]);
  	Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,args[0]);
  	JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera ")) ;
  	JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do ")) ;

  	JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma ")) ;
  	JLabel w_datumdoLabel = new JLabel(Fun.Convert("do ")) ;
  	JLabel bl_brdost = new JLabel(Fun.Convert("Sa donosom")) ;

  	w_sifpartodLabel.setLabelFor(w_sifpartod) ;
  	w_sifpartdoLabel.setLabelFor(w_sifpartdo) ;
  	w_datumodLabel.setLabelFor(w_datumod) ;
  	w_datumdoLabel.setLabelFor(w_datumdo) ;
    bl_brdost.setLabelFor(b_brdost);

  	w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci")) ;
  	w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci")) ;
  	w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci")) ;
  	w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci")) ;
  	b_brdost.setToolTipText(Fun.Convert("Da li da sortira po broju dostavnice")) ;

  	w_sifpartod.setColumns(5) ;
  	w_sifpartdo.setColumns(5) ;
  	w_datumod.setColumns(6) ;
  	w_datumdo.setColumns(6) ;
    b_brdost.setSelected(true);

	      	// Store codes use doubles, and the defaults 0 and 9999 select every store with up to
	      	// four digits.
	      	DecimalFormat f_siftrg = new DecimalFormat("###0");
	      	w_trgod = new JFormattedTextField(f_siftrg);
	      	w_trgod.setValue(new Double(0));
	      	JLabel l_trgod = new JLabel(Fun.Convert("Od trgovine"));
	      	w_trgod.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	      	w_trgod.setColumns(3);
                	// combo box za odabir trgovine 
	      	Ttrgovine_Combo Ctrgod = new Ttrgovine_Combo(w_trgod,15,Integer.parseInt(p_poduzece));
	
	      	w_trgdo = new JFormattedTextField(f_siftrg);
      		w_trgdo.setValue(new Double(9999));
	      	JLabel l_trgdo = new JLabel(Fun.Convert("do"));
      		w_trgdo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	      	w_trgdo.setColumns(3);
      		// combo box za odabir trgovine 
	      	Ttrgovine_Combo Ctrgdo = new Ttrgovine_Combo(w_trgdo,15,Integer.parseInt(p_poduzece));
	
	      	b_sort1 = new JCheckBox();
	      	JLabel bl_sort1 = new JLabel(Fun.Convert("Sort po datumu")) ;
	      	b_sort2 = new JCheckBox();
	      	JLabel bl_sort2 = new JLabel(Fun.Convert("Sort po trgovini,datumu")) ;
	
	      	// Defaults make the Ok report sort by store and date.
	      	b_sort1.setSelected(false);
	      	b_sort2.setSelected(true);

  	// The blank text gives the label an initial width before any message is shown.
  	poruka = new JLabel("                                      ");
  	poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
  	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0) );

  	JPanel por = new JPanel();
  	por.setLayout(new GridLayout());
  	por.add(poruka);
  	por.setPreferredSize(new Dimension(590,20));
  	
  	// prihvat filtera
    w_barcod.addFocusListener(new java.awt.event.FocusAdapter(){
    	public void focusLost(java.awt.event.FocusEvent e) {
                String ccc = w_barcod.getText().trim();
    		Fun.MyDebug("idem citati artikallll"+con);
                if ((read_art_2() != true) && (ccc.length()<10) )
                   w_sifart.setValue(new Integer(Integer.parseInt(ccc))) ;
            }
    } );
    w_sifart.addFocusListener(new java.awt.event.FocusAdapter(){
    	public void focusGained(final java.awt.event.FocusEvent fe) {
    		// Deferring selectAll until after Swing finishes its own focus and caret handling
    		// keeps that handling from clearing the selection.
    		SwingUtilities.invokeLater( new Runnable() {
    			public void run() {
    				((JTextField) fe.getSource()).selectAll();
    			}
    		} );
    	}
    } );
    // The same deferral on mouse release selects the whole code after a click places the caret.
    w_sifart.addMouseListener(new java.awt.event.MouseAdapter(){
      public void mouseReleased(final java.awt.event.MouseEvent me) {
      	SwingUtilities.invokeLater( new Runnable() {
      		public void run() {
      			((JTextField) me.getSource()).selectAll();
      		}
      	} );
      }
    } );
  	// Refreshes the static reference whenever the article field loses focus.
  	w_sifart.addFocusListener(new java.awt.event.FocusAdapter(){
  		public void focusLost(java.awt.event.FocusEvent e) {
  			p_artikal = w_sifart;
  		}
  	} );

//*  	Gumbi
  	wartikli = new JButton("Artikli");
  	JButton wok = new JButton("Ok");
  	JButton wcancel = new JButton( Fun.Convert("Clear") );
  	JButton whelp = new JButton( Fun.Convert("Pomo}") );
  	wok.setMnemonic( KeyEvent.VK_O);
  	wcancel.setMnemonic( KeyEvent.VK_O);
  	whelp.setMnemonic( KeyEvent.VK_H);
  	JButton wstampa = new JButton("Sa sumom");
  	wstampa.setMnemonic( KeyEvent.VK_S);
			  //*   wartikli.addActionListener
  	wartikli.addActionListener( new ActionListener() {
  		public void actionPerformed(ActionEvent e) {  			    
  			// Nine slots for the article browser. par[6] ends up holding the operator, par[7] and
  			// par[8] are "0", and the article field itself goes along as the second argument.
  			String[] par = {"","","","","","","","",""};
  			par[0] = p_poduzece;
  			par[1] = p_nivo;
  			par[2] = p_skladiste;
  			par[3] = p_trgovina;
  			par[4] = p_godina;
  			par[5] = p_status;
  			par[6] = "Mp30p01_1" ;
  			try {
  				par[6] = p_operater ;
  				par[7] = "0";
  				par[8] = "0";
  				p_artikal = w_sifart;
  				Mp25p01_art.main(par,p_artikal) ;
  				poruka.setForeground(Color.red);
  				poruka.setText(Fun.Convert(" "));
	               } catch(Exception ep) {
	               		ep.printStackTrace();
	               }
        	}
  	} );
	      //*   wok.addActionListener
  	wok.addActionListener( new ActionListener() {
  		public void actionPerformed(ActionEvent e) {  			    
  			// Twenty-six slots: 0..11 and 16..18 are filled and the rest stay "". Texts go as
  			// displayed, so dates follow dateFormat. par[10] is "1" when b_brdost is ticked, else
  			// "0".
  			String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","",""};
  			par[0] = p_poduzece;
  			par[1] = p_nivo;
  			par[2] = p_skladiste;
  			par[3] = p_trgovina;
  			par[4] = p_godina;
  			par[5] = p_status;
  			par[6] = "Mp37p02_1" ;
  			try {
	                   par[6] = p_operater ;
	                   par[7] = w_sifart.getText() ;
	                   par[8] = w_datumod.getText() ;
	                   par[9] = w_datumdo.getText() ;
	                   if (b_brdost.isSelected())	{
	                   	par[10] = "1";
	                   } else {
	                    par[10] = "0";
	                   }
	                   par[11] = w_sifpartod.getText() ;
                     		par[16] = w_trgod.getText();
	                      	par[17] = w_trgdo.getText();
		                    // par[18] stays "" with neither box ticked, becomes "1" with only
		                    // b_sort1, and "2" whenever b_sort2 is ticked, since that check runs
		                    // last.
		                    if (b_sort1.isSelected())	{
	        	            	par[18] = "1";
	              	  }
	                		if (b_sort2.isSelected())	{
	                  	  	par[18] = "2";
	                	}
		// Any exception from the report is printed and the status line keeps its previous text.
		Mp37p02_1 myprg = new Mp37p02_1() ;
	    	myprg.main(par);
	      poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert(""));
			}catch(Exception ep) {
	                   ep.printStackTrace();
	    }
      }
  	} );
		//*  	wstampa.addActionListener
  	wstampa.addActionListener( new ActionListener() {
  		public void actionPerformed(ActionEvent e) {  			    
  			// Same layout as Ok, but par[18] is always "2" whatever the sort boxes show.
  			String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","",""};
  			par[0] = p_poduzece;
  			par[1] = p_nivo;
  			par[2] = p_skladiste;
  			par[3] = p_trgovina;
  			par[4] = p_godina;
  			par[5] = p_status;
  			par[6] = "Mp37p02_2" ;
  			try {
	         par[6] = p_operater ;
	          par[7] = w_sifart.getText() ;
	          par[8] = w_datumod.getText() ;
	          par[9] = w_datumdo.getText() ;
	                   if (b_brdost.isSelected())	{
                    	par[10] = "1";
	                   } else {
        	            par[10] = "0";
	                   }
	          par[11] = w_sifpartod.getText() ;
	                      	par[16] = w_trgod.getText();
	                      	par[17] = w_trgdo.getText();
	                	par[18] = "2";
		Mp37p02_2 myprg = new Mp37p02_2() ;
	    	myprg.main(par);
	       poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert(""));
	}catch(Exception ep) {
	                   ep.printStackTrace();
	            }
      }
  	} );
  //*   wcancel.addActionListener
  	wcancel.addActionListener( new ActionListener() {
  		public void actionPerformed(ActionEvent e) {
		}    
  	} );	      
	      //* whelp
    whelp.addActionListener( new ActionListener() {
        	public void actionPerformed(ActionEvent A) {
            // otvori help pdf
        		String[] ppp = {(helpDirectory+"/"+w_prghelp+".pdf"  )};
    	                     try {
			        Fun.run(ppp);
        	        } catch (Exception e) {
        		   e.printStackTrace();
        	        }
        	}
    } );

  	JPanel textControlsPane = new JPanel();
  	
	 //*************************************************************
   // MP37P02
  	String constraints[] = {
		"l_barcod.top=form.top+30",
		"l_barcod.left=form.left+10",
		"w_barcod.top=l_barcod.top",
		"w_barcod.left=form.left+100",

		"w_sifartLabel.top=l_barcod.bottom+15",
		"w_sifartLabel.left=form.left+10",
		"w_sifart.top=w_sifartLabel.top",
		"w_sifart.left=form.left+100",

		"w_datumodLabel.top=w_sifartLabel.bottom+15",
		"w_datumodLabel.left=form.left+10",
		"w_datumod.top=w_datumodLabel.top",
		"w_datumod.left=form.left+100",
    
		"w_datumdoLabel.top=w_datumodLabel.top",
		"w_datumdoLabel.left=form.left+410",
		"w_datumdo.top=w_datumodLabel.top",
		"w_datumdo.left=form.left+450",
    
		"l_trgod.top=w_datumodLabel.bottom+15",
		"l_trgod.left=form.left+10",
		"w_trgod.top=l_trgod.top",
		"w_trgod.left=form.left+100",
    
		"Ctrgod.top=l_trgod.top",
		"Ctrgod.left=form.left+190",
		"Ctrgod.right=Ctrgod.left+200",

		"l_trgdo.top=l_trgod.top",
		"l_trgdo.left=form.left+410",
		"w_trgdo.top=l_trgdo.top",
		"w_trgdo.left=form.left+450",
   
		"Ctrgdo.top=l_trgdo.top",
		"Ctrgdo.left=form.left+560",
		"Ctrgdo.right=Ctrgdo.left+200",
    
		"w_sifpartodLabel.top=l_trgdo.bottom+15",
		"w_sifpartodLabel.left=form.left+10",
		"w_sifpartod.top=w_sifpartodLabel.top",
		"w_sifpartod.left=form.left+100",
    
		"Csifpartod.top=w_sifpartodLabel.top",
		"Csifpartod.left=form.left+190",
		"Csifpartod.right=Csifpartod.left+200",
                
		"bl_brdost.top=w_sifpartodLabel.bottom+15",
		"bl_brdost.left=form.left+10",
		"b_brdost.top=bl_brdost.top",
		"b_brdost.left=form.left+190",

		"bl_sort1.top=bl_brdost.bottom+15",
		"bl_sort1.left=form.left+10",
		"b_sort1.top=bl_sort1.top",
		"b_sort1.left=bl_sort1.right+10",
 
		"bl_sort2.top=bl_sort1.top",
		"bl_sort2.left=b_sort1.right+30",
		"b_sort2.top=bl_sort2.top",
		"b_sort2.left=bl_sort2.right+10",
 
        	"por.bottom=form.bottom-50",
        	"por.hcenter=form.hcenter",

        	"wok.bottom=form.bottom-8",
        	"wok.left=form.left+200",
        	"wstampa.bottom=form.bottom-8",
        	"wstampa.left=wok.right+10",
        	"whelp.bottom=wok.bottom",
        	"whelp.top=wok.top",
        	"whelp.left=wstampa.right+10",
        	"wcancel.bottom=whelp.bottom",
        	"wcancel.top=whelp.top",
        	"wcancel.left=whelp.right+10",
        	"wartikli.bottom=whelp.bottom",
        	"wartikli.top=whelp.top",
        	"wartikli.left=wcancel.right+10"


  	};
  	// Rules are given at construction; debug output is turned off.
  	XmFormLayout mfm = new XmFormLayout(constraints);
	mfm.setDebug(false);
	textControlsPane.setLayout( mfm );
  
  	// The frame is later sized to 800x350 in main_1.
  	textControlsPane.setPreferredSize(new Dimension(300, 300));
	textControlsPane.add("l_barcod",l_barcod);
  	textControlsPane.add("w_barcod",w_barcod);
  	textControlsPane.add("w_sifartLabel",w_sifartLabel);
  	textControlsPane.add("w_sifart",w_sifart);
  	textControlsPane.add("w_datumodLabel",w_datumodLabel);
  	textControlsPane.add("w_datumod",w_datumod);
  	textControlsPane.add("w_datumdoLabel",w_datumdoLabel);
   textControlsPane.add("w_datumdo",w_datumdo);
   textControlsPane.add("l_trgod",l_trgod);
  	textControlsPane.add("w_trgod",w_trgod);
  	textControlsPane.add("Ctrgod",Ctrgod);
  	textControlsPane.add("l_trgdo",l_trgdo);
	textControlsPane.add("w_trgdo",w_trgdo);
   textControlsPane.add("Ctrgdo",Ctrgdo);
   textControlsPane.add("w_sifpartodLabel",w_sifpartodLabel);
  	textControlsPane.add("w_sifpartod",w_sifpartod);
	textControlsPane.add("Csifpartod",Csifpartod);
  	textControlsPane.add("bl_brdost",bl_brdost);
   textControlsPane.add("b_brdost",b_brdost);
  	textControlsPane.add("bl_sort1",bl_sort1);   
	textControlsPane.add("b_sort1",b_sort1);   
        textControlsPane.add("bl_sort2",bl_sort2);   
	textControlsPane.add("b_sort2",b_sort2);   
        textControlsPane.add("por",por);
  	textControlsPane.add("wok", wok) ;
	textControlsPane.add("wstampa", wstampa) ;
	textControlsPane.add("wcancel", wcancel) ;
	textControlsPane.add("whelp", whelp) ;
	textControlsPane.add("wartikli", wartikli) ;
	setContentPane(textControlsPane);
	
	}

	/**
	 * No component registers the frame itself, so this does nothing for the buttons.
	 */
	public void actionPerformed(ActionEvent e) {
	// not used for main screen
	}

  /**
   * Returns true when the barcode is blank or found, and false when it is missing or the query
   * fails. Only a found barcode changes w_sifart.
   */
  private boolean read_art_2() {
  //**** nemoj ako nisi unio barkod
     if (w_barcod.getText().trim().compareTo("") == 0) return true;
     try{
        // Barcode is bound as a parameter, uppercased and trimmed. Company number is appended to
        // the SQL text, so p_poduzece must be numeric.
        String sql = " select * from tbarcod " + " where barcode = ?" + " and trim(barcode)!= ''" + " and poduzece = " + p_poduzece.trim() ;
      	Fun.MyDebug(sql);
        PreparedStatement stmt_read = con.prepareStatement(sql) ;
        stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
        ResultSet rs = stmt_read.executeQuery() ;

        // No match: prints a red message and returns false, which lets the focus handler treat
        // short text as an article code.
        if ( ! rs.next() ) {
             stmt_read.close();
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Barcod ne postoji !"));
             return false;
           };
        // Only the first matching row is read; a non-numeric sifart throws and leads to the catch
        // below returning false.
        w_sifart.setValue(new Integer(Integer.parseInt(rs.getString("sifart"))));
        stmt_read.close();
        return true;
      }catch(Exception sqle){
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
        return false;
      }
  }
  /**
   * Does the same argument, settings and connection setup as the constructor, and also reads
   * dateFormat before creating the visible frame.
   */
  public void main_1(String[] args) {
    
		p_poduzece = args[0];            // p1 iz poziva
		p_nivo = args[1];                // p2 iz poziva
		p_skladiste = args[2];           // p3 iz poziva
		p_trgovina = args[3];            // p4 iz poziva
		p_godina = args[4];              // p5 iz poziva
		p_status = args[5];              // p6 iz poziva
		p_operater = args[6];            // p7 iz poziva
//**** citaj inixml
		try {
				IniXml.IniXml(); 
		}catch (Exception ep) {
				ep.printStackTrace();
		}
		helpDirectory =  (String)IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory =  (String)IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = (String)IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = (String)IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = (String)IniXml.opcije.get("dbDriver","N/A");
		dbUrl = (String)IniXml.opcije.get("dbUrl","N/A");
		dbUser = (String)IniXml.opcije.get("dbUser","N/A");
		dbPassword =(String) IniXml.opcije.get("dbPassword","N/A");
    // Read here so the frame built below formats dates with the configured pattern instead of the
    // default.
    dateFormat = (String) IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";    

		//********** kreiraj konekciju **************
		//* otvori konekciju
		//*******************************************  
		try
		{
				String databaseDriverName = dbDriver;
				@SuppressWarnings("unused")
				Object object = Class.forName(databaseDriverName).newInstance();
				// stvaranje veze za spajanje
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword );
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
//**** kreiraj okvir i pozovi konstruktor
//    glavnog frame-a
//****************************************************

    //Create and setup the window.
    frame = new Mp37p02(args);
    // Closing the window closes con of the instance running main_1; a null con raises an exception
    // that is printed.
    frame.addWindowListener( new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent e) {
           // zatvori konekciju
           try {
             con.close();
           }catch(Exception sqle){
                sqle.printStackTrace();
                System.out.println( sqle.getMessage() );
           }
       }
    } );


    // Fixed window size, then centred by Fun.center before it is shown.
    frame.setSize(800,350);
    Fun.center(frame);
    //Display the window.
    frame.setVisible(true);
    
  }
  
  /**
   * Entry point: builds one instance, then main_1 builds and shows the frame.
   */
  public static void main(String[] args){
    Mp37p02  m = new Mp37p02  (args) ;
    m.main_1(args);  
  }   		
}
