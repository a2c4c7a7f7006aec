/*
 * Builds a Swing window for entering one new tax-calculation record for the current company and
 * storing it in the tobracpp table over JDBC. The constructor copies the seven positional
 * arguments into the w_ fields, loads settings through IniXml, and opens the connection kept in
 * con. It then lays out formatted fields, their combos and a message label with an XmFormLayout
 * whose named constraints must match the names used when each component is added. Pressing OK runs
 * ctrl_plac, then ins_sifplac only if validation passed, and then asks the parent window, when one
 * was given, to refresh. The connection is closed when the window is closing.
 */
package hr.obradex.mpvp.vp08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Oslobodjenje_Combo;
import hr.obradex.util.Transakcija_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/************************************************************************
 *      Sloj za ulaz - View                                              *
 *      System        :            Multiples Professional              *
 *      Modul         :            Vp08p01  -  Vp08p01f1               *
 *      Namjena       :            Dodavanje obracuna pp               *
 *      Posebnost     :            Samo multiples                      *
 *      Svi ulazi/izlazi i transformacije realiziraju se             *
 *      preko Vp08p01.java                                           *
 *      Argumenti    :                                               *
 *      args[0]       -  Broj  poduzeca                              *
 *      args[1]       -  Nivo opis usera (administrator default)     *
 *      args[2]       -  Skladiste (default 0 ako nije)              *
 *      args[3]       -  Trgovina  (default 0 ako nije)              *
 *      args[4]       -  Godina (default 0 ako nije)                 *
 *      args[5]       -  Status ( default 0=debug, 1=exe, 2=test)    *
 *      args[6]       -  Logirani korisnik-ovo je po novome          *
 ************************************************************************/

public class Vp08p01_1  extends MyJFrame implements ActionListener
{


private  NumberFormat cijeli_brojevi;

/** help za ovaj program */

	public String w_prghelp =     "Vp08p01_1";        // Naziv help datoteke
	/**
	 * Like the other configuration strings below, filled in the constructor from IniXml.opcije,
	 * with "N/A" passed as the default argument of each lookup.
	 */
	public String helpDirectory = "";   // Direktorij s help datotekama
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath =   "";
	public String pdfDirectory="" ;
	
	/**
	 * Class name loaded by reflection just before DriverManager.getConnection is called with
	 * dbUrl, dbUser and dbPassword.
	 */
	public String  dbDriver = "";

	public String  dbUrl = "";

	public String  dbUser = "";

	public String  dbPassword = "";
	/**
	 * Shared by ins_sifplac and the window-closing listener; it stays null when the connection
	 * attempt fails, and the calls on it then throw inside their catch blocks.
	 */
	public Connection con;
	

	/**  Variable koju dobijemo kao  Argumente */

	public String  w_poduzece =  "0";          //  Aktivni poduzece
	public String  w_nivo    =   "0";            //  Aktivni nivo
	public String  w_skladiste =  "0" ;           //  Aktivni  skladiste
	public String  w_trgovina =   "0" ;          //  Aktivna   trgovina
	public String  w_godina   =   "0";          //  Aktivna    godina
	public String  w_status =     "0";            //  Status za razvoj 1-produkcija 2-test
	public String  w_operater =    ""  ;       //    Logirani korisnik



	/**
	 * Single status line shared by validation and insert: OK blanks it, ctrl_plac writes errors
	 * into it, and ins_sifplac switches its colour between red and dark green.
	 */
	protected JLabel           poruka;
	public    String werrmsg ="";
	/**
	 * Code of the calculation; ctrl_plac requires one or two characters other than "0", and
	 * ins_sifplac uses it both for the duplicate lookup and as sifobrac.
	 */
	public JFormattedTextField   w_sifplac;
	public JFormattedTextField   w_nazplac;
	/**
	 * Holds 0 or 1; ctrl_plac rejects any other number before the value reaches the dalipdv
	 * column.
	 */
	public JFormattedTextField   w_dalipdv;
	/**
	 * Exemption code, kept in step with the Coslobodjenje combo built around it.
	 */
	public JFormattedTextField   w_sifosl;
	/**
	 * Parsed as an int into the fis_osl column on insert.
	 */
	public JFormattedTextField   w_fis_osl;
	/**
	 * Transaction kind, paired with the Ctrans combo; package-private like the combos.
	 */
	JFormattedTextField   w_siftran;
	Transakcija_Combo                      Ctrans;
	/**
	 * Free text stored as the opis column exactly as typed, without trimming.
	 */
	public JTextArea       w_komentar;

	Oslobodjenje_Combo                     Coslobodjenje;
	
	/**
	 * These three e-invoice fields are mandatory in ctrl_plac and are trimmed before insert; each
	 * has a matching combo below.
	 */
	public JFormattedTextField   w_e_id;
	public JFormattedTextField   w_e_opis;
	public JFormattedTextField   w_e_oznaka;
	E_id_Combo                      Ce_id;
	E_opis_Combo                     Ce_opis;
	E_oznaka_Combo                      Ce_oznaka;
	
	
	/**
	 * Alias for the frame itself, assigned first in the constructor.
	 */
	Vp08p01_1
	           f1;

	/**
	 * Stays null when started from the one-argument main; the OK listener checks it before calling
	 * pomrefresh.
	 */
	Vp08p01  parent = null;


	/**
	 * ParseException comes from building the MaskFormatter for the name field; every step below
	 * runs in sequence on construction, so the window is fully wired before main makes it visible.
	 */
	public Vp08p01_1  ( String[]   args ,  Vp08p01   prnt ) throws ParseException
	{
		super.setTitle("Dodavanje  obra\u010duna poreza za VP");

		parent = prnt;

		f1  =   this;
		f1. setSize(750,640);
		Fun.center(this);


		// Arguments are taken by position, so args needs at least seven entries. w_poduzece is
		// later parsed as an int for the combos and SQL, so a non-numeric company makes
		// Integer.parseInt at the exemption combo throw, and main then prints its error instead of
		// showing the frame.
		w_poduzece   =    args[0];
		w_nivo       =    args[1];
		w_skladiste  =    args[2];
		w_trgovina   =    args[3];
		w_godina     =    args[4];
		w_status     =    args[5];
		w_operater   =    args[6];
		
		


		// A failure to load the settings is only printed; construction continues and the lookups
		// below still run.
		try  {
			IniXml.IniXml() ;
		} catch (Exception  ep) {
			ep.printStackTrace();
		}
		
		
		
		  // Each key that is absent gets the literal "N/A", so for example a missing helpDirectory
		  // makes Help look for N/A/Vp08p01_1.pdf.
		  this.helpDirectory  =  (  IniXml.opcije.get( "helpDirectory"     ,  "N/A")) ;
		  this.databaseDirectory  =  IniXml.opcije.get( "databaseDirectory"    ,  "N/A") ;
		  this.pdfDirectory =  (  IniXml.opcije.get( "pdfDirectory"    ,  "N/A") ) ;
		  this.acrobatpath  =  (  IniXml.opcije.get( "acrobatpath"     ,  "N/A")) ;
		  this.dbDriver   =  (  IniXml.opcije.get(  "dbDriver"         ,  "N/A")) ;
		  this.dbUrl      =  (  IniXml.opcije.get(  "dbUrl"            ,  "N/A")) ;
		  this.dbUser  =   (  IniXml.opcije.get(  "dbUser"             ,  "N/A") );
		  this.dbPassword   =  (  IniXml.opcije.get(  "dbPassword"     ,  "N/A"))  ;

		

		// Connection failure does not stop construction; the form still appears, but inserts then
		// fail inside ins_sifplac's catch.
		try {  // open connection to database


				 String  databaseDriverName   = this.dbDriver  ;       // parametar
				 // Loading the driver class lets it register with DriverManager before
				 // getConnection asks for a driver matching dbUrl.
				 Class.forName(databaseDriverName).newInstance();
				 con = DriverManager.getConnection( dbUrl,  dbUser,  dbPassword);
				
		}
		catch (Exception   sqle )
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		// Closes the shared connection when the user closes the window; an exception here,
		// including a null con, is printed only.
		f1.addWindowListener(new WindowAdapter() {
			public  void windowClosing(WindowEvent e)
			{
				try
				{
					con.close();
				} catch (Exception   sqle )
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});


		
        /************************************************K**************************************/      
        /*                formatiranje polja na application screen-u                    */
        /************************************************   *************************************/      

	DecimalFormat f_sifra = new DecimalFormat("#0");
		// Integer format with no grouping; the field starts at 0, which ctrl_plac rejects, so the
		// user must enter a real code.
		w_sifplac  = new JFormattedTextField(f_sifra);
		w_sifplac.setValue(new Integer (0));
	JLabel  l_sifplac=   new JLabel(Fun.Convert("[ifra obra\u010duna : "));
		w_sifplac.setToolTipText(Fun.Convert("[ifra obra\u010duna ") );
		w_sifplac.setColumns(  5   );


	// Fifty '*' positions accept any character, so the name is limited to 50 characters; unfilled
	// positions show the mask's placeholder, which is why ctrl_plac trims before testing length.
	MaskFormatter f_naziv   = new MaskFormatter("**************************************************");
		w_nazplac = new JFormattedTextField(f_naziv);
		w_nazplac.setValue(new String (""));
	JLabel  l_nazplac=   new JLabel(Fun.Convert("Naziv  : "));
		w_nazplac.setToolTipText(Fun.Convert("Naziv obra\u010duna ") );
		w_nazplac.setColumns(  35   );


	 // Single-digit integer format; the form opens with 1 preselected.
	 DecimalFormat f_dalipdv = new DecimalFormat("0");
		w_dalipdv = new JFormattedTextField(f_dalipdv);
		w_dalipdv.setValue(new Integer (1));
	JLabel  l_dalipdv =  new JLabel(Fun.Convert("Da li obra\u010dun PDV-a : "));
		w_dalipdv.setToolTipText(Fun.Convert("Da li se  obra\u010dunava PDV 0-Ne 1-Da") );
		w_dalipdv.setColumns(  5   );


   // Opens with 10, which the tooltip gives as the code to keep when unsure.
   DecimalFormat f_sifosl = new DecimalFormat("#0");
		w_sifosl  = new JFormattedTextField(f_sifosl);
		w_sifosl.setValue(new Integer (10));
	JLabel  l_sifosl=   new JLabel(Fun.Convert("[ifra oslobo\u0111enja : "));
		w_sifosl.setToolTipText(Fun.Convert("[ifra oslobo\u0111enja ako nezna\u0161 \u0161ta ostavi 10 ") );
		w_sifosl.setColumns(  5   );
		// The combo receives the code field, the number 15 and the company as an int; the layout
		// places it to the right of w_sifosl.
		Coslobodjenje  =  new Oslobodjenje_Combo ( w_sifosl,  15 ,  Integer.parseInt(  w_poduzece  )) ; 

		
	// Two visible rows, 40 columns, no line wrapping; the scroll pane supplies scroll bars for
	// longer text.
	w_komentar  = new JTextArea( 2,40);
	w_komentar.setLineWrap(false);
	// Starts as a single space, which is what is stored as opis when the user types nothing.
	w_komentar.setText(" ");
	JScrollPane komentar_pane = new JScrollPane(w_komentar);	
	JLabel  w_komentarLabel=   new JLabel(Fun.Convert("Komentar"));
		w_komentar.setToolTipText(Fun.Convert("Tekst koji \u0107e biti dodan na kraju ra\u010duna... (oslobo\u0111eno po \u010dl. st...) ")); 
		
		
		DecimalFormat f_n2 = new DecimalFormat("#0");
			w_siftran = new JFormattedTextField(f_n2);
			w_siftran.setValue(new Integer (1));
		    // Combo tied to w_siftran, which opens with transaction kind 1.
		    Ctrans  =  new Transakcija_Combo ( w_siftran,  7 ,  Fun.Str2Int(  w_poduzece  )) ;  
		    JLabel l_siftran = new JLabel (   Fun.Convert("Vrsta transakcije"));
			w_siftran.setColumns(  2    );	


		
		
		 // Declared outside the try so they remain in scope for the field constructors; they stay
		 // null when a mask cannot be built.
		 MaskFormatter f_e_id = null;
		 MaskFormatter f_e_opis = null;
		 MaskFormatter f_e_oznaka = null;
			      
		
	     // Masks fix the lengths: three characters for the ID, twenty for the description and two
	     // for the tag, any characters allowed.
	     try {
		      f_e_id = new MaskFormatter("***");
		      f_e_opis = new MaskFormatter("********************");
		      f_e_oznaka = new MaskFormatter("**");
		  } catch (Exception   sqle) {
		              f_naziv = null;
		  };
   
			 // ID field of three characters; its tooltip lists example values.
			 w_e_id = new JFormattedTextField(f_e_id);
			 w_e_id.setValue(new String (""));
	    JLabel       l_e_id=   new JLabel(Fun.Convert("ID : "));
	         w_e_id.setToolTipText(Fun.Convert(" VAT, FRE, LOC (vezano za PP), CAR (vezano za PPMV) ") );
	         w_e_id.setColumns(  3    );
	         
	         // Combo built from the ID field, the number 7 and the company as an int, like the two
	         // e-invoice combos that follow.
	         Ce_id =  new   E_id_Combo ( w_e_id,  7 ,  Fun.Str2Int(  w_poduzece  ))  ;
	         
	         
	         // Description field of up to twenty characters.
	         w_e_opis  = new JFormattedTextField(f_e_opis);
	         w_e_opis.setValue(new String (""));
	    JLabel l_e_opis =   new JLabel(Fun.Convert("Opis: "));	         
	         w_e_opis.setToolTipText(Fun.Convert(" ZeroRated, StandardRated  ") );
	         w_e_opis.setColumns(  15    );
	          Ce_opis  =  new   E_opis_Combo ( w_e_opis,  7 ,  Fun.Str2Int(  w_poduzece  ))  ;
	          
	          // Two-character tag field; its tooltip explains the single-letter codes.
	          w_e_oznaka =  new JFormattedTextField(f_e_oznaka);
	          w_e_oznaka.setValue(new String (""));
	     JLabel l_e_oznaka  =   new JLabel(Fun.Convert("Oznaka: "));
	          w_e_oznaka.setToolTipText(Fun.Convert(" S - standard, B - prijenos porezne obveze, E - oslobo\u0111eno, O - (slovo o) neoporezivo, Z - nula posto") );
	          w_e_oznaka.setColumns(  2    );
	          Ce_oznaka  =  new   E_oznaka_Combo ( w_e_oznaka,  7 ,  Fun.Str2Int(  w_poduzece  ))  ;
	          
	          
	          DecimalFormat f_fisosl = new DecimalFormat("#0");
     		   // Built with the same "#0" integer format as w_sifplac, opening at 0.
     		   w_fis_osl  = new JFormattedTextField(f_sifra);
     		   w_fis_osl.setValue(new Integer (0));
     	    JLabel  l_fis_osl=   new JLabel(Fun.Convert("Fiskalizacija osl. : "));
     		   w_fis_osl.setToolTipText(Fun.Convert("[ifra oslobo\u0111enja kod fiskalizacije ") );
     		   w_fis_osl.setColumns(  5   );
			



        /************************************************K**************************************/      
        /*  poruka -   panel za poruke    -  i  PROVJERA PODATAKA                             */
        /************************************************   *************************************/      


        poruka     = new JLabel(" ");
        // Centred red text; ins_sifplac changes the colour on success and on a duplicate code.
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);

        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        //  se napuni u ctrl bloku vidjeti
	JPanel por = new JPanel();
        por.setLayout(new GridLayout());
	por.add(poruka);
	// Fixed preferred size gives the message strip a 20-pixel height in the layout.
	por.setPreferredSize(new Dimension(590, 20));

        /************************************************K**************************************/      
        /* end of poruka -   panel za poruke    -  i  PROVJERA PODATAKA                             */
        /************************************************   *************************************/      

        /************************************************K**************************************/      
        /* dno prozora  tri  butona                                                           */
        /************************************************   *************************************/      

	JButton wok	= new JButton("OK");
	// Clear calls clear_data rather than closing the window.
	JButton wcancel	= new JButton(Fun.Convert("Clear"));
	JButton whelp	= new JButton(Fun.Convert("Pomo}"));

	// Mnemonics let Alt+O, Alt+C and Alt+H press the three buttons from the keyboard.
	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_C);
	whelp.setMnemonic(KeyEvent.VK_H);
	
	// OK sequence: blank the message, validate, insert, and refresh the parent only after
	// validation passes; the refresh runs whether or not the insert succeeded.
	wok.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent event) {
                        	// Uses a single space instead of an empty string to wipe any earlier
                        	// message.
                        	poruka.setText(" ");
                            if (ctrl_plac()) {
                            	ins_sifplac();
                            	if(parent != null)
                            	  parent.pomrefresh();
                            }
                        }
        });

	 wcancel.addActionListener(new ActionListener() 
	     {
                      public void actionPerformed(ActionEvent event) 
                      {
                	    clear_data();
                      }
             });


	 // Help builds helpDirectory + "/" + w_prghelp + ".pdf", e.g. /opt/help with Vp08p01_1 gives
	 // /opt/help/Vp08p01_1.pdf, and passes it to Fun.run; failures are printed only.
	 whelp.addActionListener(new ActionListener() {
                       public void actionPerformed(ActionEvent event)
                      {
                            String[] ppp   =   new String[1];
			    ppp[0]            =    helpDirectory +  "/"  +  w_prghelp + ".pdf";
                       try  {
                   	        Fun.run(ppp);
                       }  catch (Exception  e)  {   e.printStackTrace();  }
           }
	 });




	JPanel  p    =    new JPanel();
	p.add(wok);
	p.add(wcancel);
	p.add(whelp);

	// BoxLayout must be built for the same panel it is set on; the buttons added earlier are then
	// arranged left to right.
	BoxLayout leftBox = new BoxLayout(p,BoxLayout.X_AXIS);
	p.setLayout(leftBox);


       /************************************************K**************************************/      
       /*                         kraj dna prozora                                             */
       /************************************************K**************************************/      
       /*                  formatiranje Layout-a                                               */
       /************************************************K**************************************/      



        //      Svaki element je po visini definiran s referencom na predhodni.


	JPanel textControlsPane = new JPanel();

	//  ovo je kut od lijevo
	int   w_x_koord = 30;
	int   w_x_koord1 = 150;

		// Each string places one edge of a named component relative to another: rows chain
		// downward with bottom+10, inputs share w_sifplac's left edge, and combos stretch to 50
		// pixels from the right. The comment pane fills down to 20 pixels above the message strip,
		// which sits above the centred button row. Every name here must match a name passed to add
		// below.
		String[] formmenu = {

					"l_sifplac.top=form.top+20", "l_sifplac.left=form.left+30",
				 	"w_sifplac.top=l_sifplac.top", "w_sifplac.left=l_sifplac.right+30",
				 	
				 	"l_nazplac.top=l_sifplac.bottom+10", "l_nazplac.left=form.left+30",
				 	"w_nazplac.top=l_nazplac.top", "w_nazplac.left=w_sifplac.left",	  
				    "l_dalipdv.top=l_nazplac.bottom+10", "l_dalipdv.left=form.left+30",
				    "w_dalipdv.top=l_dalipdv.top", "w_dalipdv.left=w_sifplac.left",
				    
				    "l_sifosl.top=l_dalipdv.bottom+10", "l_sifosl.left=form.left+30",
				 	"w_sifosl.top=l_sifosl.top", "w_sifosl.left=w_sifplac.left",
				 	"Coslobodjenje.top=l_sifosl.top","Coslobodjenje.left=w_sifosl.right+20", "Coslobodjenje.right=form.right-50",
		
				 "l_siftran.top=l_sifosl.bottom+10","l_siftran.left=form.left+30",
				 "w_siftran.top=l_siftran.top","w_siftran.left=w_sifplac.left",
				 "Ctrans.top=l_siftran.top","Ctrans.left=w_siftran.right+20", "Ctrans.right=form.right-50",
				 
				 "l_e_id.top=l_siftran.bottom+10", "l_e_id.left=form.left+30",
				 "w_e_id.top=l_e_id.top", "w_e_id.left=w_sifplac.left",
				 "Ce_id.top=l_e_id.top","Ce_id.left=w_e_id.right+20", "Ce_id.right=form.right-50",
				 
				 "l_e_opis.top=l_e_id.bottom+10", "l_e_opis.left=form.left+30",
				 "w_e_opis.top=l_e_opis.top", "w_e_opis.left=w_sifplac.left",
				 "Ce_opis.top=l_e_opis.top","Ce_opis.left=w_e_opis.right+20", "Ce_opis.right=form.right-50",
				 
				 "l_e_oznaka.top=l_e_opis.bottom+10", "l_e_oznaka.left=form.left+30",
				 "w_e_oznaka.top=l_e_oznaka.top", "w_e_oznaka.left=w_sifplac.left",
				 "Ce_oznaka.top=l_e_oznaka.top","Ce_oznaka.left=w_e_oznaka.right+20", "Ce_oznaka.right=form.right-50",

				 "l_fis_osl.top=l_e_oznaka.bottom+10","l_fis_osl.left=form.left+30",
				 "w_fis_osl.top=l_fis_osl.top","w_fis_osl.left=w_sifplac.left",				 				
				 
				 "w_komentarLabel.top=l_fis_osl.bottom+10","w_komentarLabel.left=form.left+30",
				 "komentar_pane.top=w_komentarLabel.bottom+10","komentar_pane.left=form.left+30",
				 "komentar_pane.right=form.right-30","komentar_pane.bottom=por.top-20",

				 
				 "por.bottom=p.top-10","por.hcenter=form.hcenter",
				 "p.bottom=form.bottom-8","p.hcenter=form.hcenter"
				 
		
		};
		
		
		// The layout is built from formmenu; debug output is turned off.
		XmFormLayout  mfm      =   new    XmFormLayout(formmenu);
		mfm.setDebug(false);
		
		textControlsPane.setLayout(mfm);
		// Preferred size of the content pane, set before it becomes the frame's content.
		textControlsPane.setPreferredSize(new Dimension(800, 570));
        /************************************************K**************************************/      
        /*          kraj  formatiranja Layout-a                                               */   
        /************************************************K**************************************/      
     	/*          ISPIS na Frame-u                                               */   
     	/************************************************K**************************************/      


	textControlsPane.add("l_sifplac", l_sifplac);
	// Component names given to add are the keys the layout constraints refer to, so renaming one
	// side requires renaming the other.
	textControlsPane.add("w_sifplac", w_sifplac);         

	textControlsPane.add("l_nazplac", l_nazplac);
	textControlsPane.add("w_nazplac", w_nazplac);

	textControlsPane.add("l_dalipdv", l_dalipdv);
	textControlsPane.add("w_dalipdv", w_dalipdv);
	
	textControlsPane.add("l_sifosl", l_sifosl);
	textControlsPane.add("w_sifosl", w_sifosl);
	textControlsPane.add("Coslobodjenje", Coslobodjenje);
	
	textControlsPane.add("l_siftran", l_siftran);
	textControlsPane.add("w_siftran", w_siftran);
	textControlsPane.add("Ctrans", Ctrans);
	
	
	textControlsPane.add("l_e_id", l_e_id);
	textControlsPane.add("w_e_id", w_e_id);
	textControlsPane.add("Ce_id", Ce_id);
	
	textControlsPane.add("l_e_opis", l_e_opis);
	textControlsPane.add("w_e_opis", w_e_opis);
	textControlsPane.add("Ce_opis", Ce_opis);

	textControlsPane.add("l_e_oznaka", l_e_oznaka);
	textControlsPane.add("w_e_oznaka", w_e_oznaka);
	textControlsPane.add("Ce_oznaka", Ce_oznaka);

	textControlsPane.add("l_fis_osl", l_fis_osl);
	textControlsPane.add("w_fis_osl", w_fis_osl);
	
	textControlsPane.add("w_komentarLabel", w_komentarLabel);
	textControlsPane.add("komentar_pane", komentar_pane);
	
	
	textControlsPane.add("por", por);
	textControlsPane.add("p", p);
	  
	// Layout and components are installed only after every component has been added under its
	// name.
	setContentPane(textControlsPane);



	}

/**
 * Required by the ActionListener interface; the buttons use their own anonymous listeners, so the
 * body is empty.
 */
public void actionPerformed (ActionEvent e)
{

};


/************************************************   *************************************/
/*                CTRL  na ulazu podataka                       */
/************************************************   *************************************/
	     
	     
	     private  boolean clear_data(){
	    	 // Resets the listed fields for the next record; called by Clear and after a
	    	 // successful insert, and always returns true.
	    	 w_sifplac.setValue(new Integer (0));
	    	 w_nazplac.setValue(new String (""));
	    	 w_dalipdv.setValue(new Integer(0));
	    	 w_sifosl.setValue(new Integer(10));
	    	 w_komentar.setText(new String(" "));
	    	 w_siftran.setValue(new Integer(1));
	    	 w_e_id.setValue(new String (""));
	    	 w_e_opis.setValue(new String (""));
	    	 w_e_oznaka.setValue(new String ("")); 
	    	 
	    	 return true;
	     }
		
		
		
		 /**
		  * Checks run in screen order and stop at the first failure, focusing the offending field
		  * and writing the reason into poruka; true is returned only when every check passes.
		  */
		 private  boolean ctrl_plac(){
			 
		// sifraplac         
	        if(w_sifplac.getText().trim().length() == 0)
	                {
	                         poruka.setText(Fun.Convert("Unos je obavezan"));
	                         w_sifplac.requestFocus();
	                         return false;
	                } 
	        
	        // Compares the raw trimmed text with "0", so only a literal single zero is caught
	        // here.
	        if (  w_sifplac.getText().trim().compareTo("0") == 0  ) {
	              w_sifplac.requestFocus();
	              poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
	              return false;
	           }
	          
	          // Limits the code to two characters, so 12 passes while 123 is rejected.
	          if (  w_sifplac.getText().trim().length() >   2  ) {
	              w_sifplac.requestFocus();
	             poruka.setText(Fun.Convert("[ifra smije imati najvi{e 2 znamenki"));
	              return false;
	           }
	         	          
	          
	          // Trim matters because the mask fills empty positions, so a name made only of
	          // placeholders counts as empty.
	          if(w_nazplac.getText().trim().length() == 0)
	                {
	                         poruka.setText(Fun.Convert("Naziv je obavezan"));
	                         w_nazplac.requestFocus();
	                         return false;
	              } 
	              
	              
	   	    // Text that is empty or not a number makes Integer.parseInt throw
	   	    // NumberFormatException, which is not caught here, so the OK handler stops before any
	   	    // insert.
	   	    int ppp    = Integer.parseInt(w_dalipdv.getText().trim());

	   	  // Only 0 and 1 pass, e.g. 2 is rejected with focus returned to the field.
	   	  if  ( ppp  >  1  ||  ppp  <  0  ) {
	   		  
	   		  w_dalipdv.requestFocus();
	              poruka.setText(Fun.Convert("Mo\u017ee samo 0-Ne ili 1-Da"));
	              return false;
	   		  
	   	  }

	   	  // polja za e-racun su obavezna
	   	  if(w_e_id.getText().trim().length() == 0)
	                {
	                         w_e_id.requestFocus();
	                         poruka.setText(Fun.Convert("Unos obavezan- ako ne koristite e-ra\u010dun unesite bilo \u0161ta !"));
	                         return false;
	                }

	   	  if(w_e_opis.getText().trim().length() == 0)
	                {
	                         w_e_opis.requestFocus();
	                         poruka.setText(Fun.Convert("Unos obavezan- ako ne koristite e-ra\u010dun unesite bilo \u0161ta !"));
	                         return false;
	                }

	   	  // After trimming, any non-blank text satisfies these three checks, as the message
	   	  // suggests for users who do not use e-invoicing.
	   	  if(w_e_oznaka.getText().trim().length() == 0)
	                {
	                         w_e_oznaka.requestFocus();
	                         poruka.setText(Fun.Convert("Unos obavezan- ako ne koristite e-ra\u010dun unesite bilo \u0161ta !"));
	                         return false;
	                }
		
	   	 // Reached only when every field check above has passed.
	   	 return true;
	   
		                         
		}
		
		

/**
 * Looks up the code for this company first and inserts only when no row matches. Returns true
 * after a successful insert. Returns false on a duplicate or on any exception, which is printed.
 */
private  boolean ins_sifplac()  {
	         
		try {
		       
		         // Placeholder order of the column list must match the setter indices 1 to 11
		         // below.
		         PreparedStatement stmt = con.prepareStatement("insert into tobracpp ( poduzece ,  sifobrac ,  nazobrac ,  dalipdv  ,  sifosl   ,  opis     ,  siftran  ,   e_id      ,   e_opis    ,   e_oznaka  ,   fis_osl  ) values (?,?,?,?,?,?,?,?,?,?, ?)");
		         
		         String sql  = "select * from tobracpp " + "where  sifobrac = ?"  +   " and "   +
		          "poduzece = ?";
	 
		         PreparedStatement stmt_read = con.prepareStatement(sql);
		         // Code and company are parsed from text, so the lookup uses the same numbers the
		         // insert will store.
		         stmt_read.setInt(1, Integer.parseInt( w_sifplac.getText() ));
		         stmt_read.setInt(2, Integer.parseInt( w_poduzece ));
		
		         ResultSet rs = stmt_read.executeQuery();
		
		            // Any returned row means the code already exists for this company, so a red
		            // message is shown and nothing is inserted.
		            if (  rs.next()  ) {
		            	poruka.setForeground(Color.red);
		                poruka.setText(Fun.Convert("Vrsta obra\u010duna ve} postoji !! "));
		                stmt_read.close();
		                return(false);
		             }
		   
		            stmt.setInt(1,Integer.parseInt( w_poduzece  ));	 
		            stmt.setInt(2,Integer.parseInt( w_sifplac.getText() ));	 	            
		            // The name is passed as getText returns it, without trimming.
		            stmt.setString(3, w_nazplac.getText());
		            stmt.setInt(4,Integer.parseInt( w_dalipdv.getText() ));
		            stmt.setInt(5,Integer.parseInt( w_sifosl.getText() ));
		            // The comment text becomes the opis column.
		            stmt.setString(6,w_komentar.getText());		            
		            stmt.setInt(7,Integer.parseInt( w_siftran.getText() ));
		            // The e-invoice values are trimmed, so mask padding is not stored.
		            stmt.setString(8,w_e_id.getText().trim()); 
		            stmt.setString(9,w_e_opis.getText().trim()); 
		            stmt.setString(10,w_e_oznaka.getText().trim());
		            stmt.setInt(11,Integer.parseInt( w_fis_osl.getText() ));
		   
		      
		            // Executed only after the duplicate check found no row.
		            stmt.executeUpdate();
		      
		            // Dark green marks success, in contrast to the red used for errors.
		            poruka.setForeground(Color.green.darker());
		            poruka.setText("Podaci dodani");
		            stmt_read.close();
		            
		            // Clearing after the insert readies the form for the next record; the parent
		            // refresh follows in the OK listener.
		            clear_data();
		            
		            return true;
		   
		        }
		        catch(Exception   sqle)
		         {
		         // On failure poruka keeps the blank set by OK; the error appears only on the
		         // console.
		         sqle.printStackTrace();
		         System.out.println(sqle.getMessage());
		         return false;
		         }
		
		}

/**
 * Overload taking the parent window, so successful OK presses refresh that window; any
 * construction error is printed.
 */
public static void main(   String [] args, Vp08p01  prnt)   {
	try {

		Vp08p01_1 tf = new  Vp08p01_1 (args,  prnt);
		tf.setVisible(true);

	               }
	catch (Exception e) {
	e.printStackTrace();
	System.out.println("Error in main");
	              }
}


/**
 * Standard entry point; with no parent, OK skips the refresh step.
 */
public static  void main(   String [] args )   {
	try  {
	    Vp08p01_1   tf  =  new  Vp08p01_1 (args, null);
	    tf.setVisible(true);
	}
	catch (Exception e)   {   e.printStackTrace(); System.out.println("Error in main");  }

	}


}
