/*
 * Shows a parameter window for an investment report: range fields paired with combos for
 * investment, plan and owner codes, plus checkboxes that pick sort columns. main builds one
 * instance and calls main_1 on it. main_1 re-reads the XML settings, replaces that instance's JDBC
 * connection, then builds and shows a second instance whose close handler shuts both connections.
 * Pressing Ok turns the window's state into a string array of session values, code ranges and
 * ORDER BY fragments and passes it to In10p04_1.main. The seven command-line arguments are copied
 * into the p_ fields and forwarded unchanged as the first seven entries of that array.
 */
package hr.obradex.in.in10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.I_Tvrplan_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class In10p04 extends MyJFrame implements ActionListener
{
	/**
	 * Names the help PDF: the Help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp="In10p04";
	public String helpDirectory="";            // NPR.: i:/winprg/pomoc
	public String databaseDirectory="";        // NPR.: i:/winprg/sysprg
	public String sNameOfPdf="";          	   // puno ime datoteke s parametrima npr: h:/winprg/xxx.PDF
	public String acrobatpath="";         	   // putanja do acrobat reader npr.: D:/Appl/Acrobat/Acrord32.exe
	public String pdfDirectory="";       	   // putanja do direktorija u koji ce se spremati datoteka   npr:  h:/winprg/pdf/
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword = "";
	String dateFormat="";
	/**
	 * Opened by the constructor, closed and reopened by main_1, and closed by the window-closing
	 * handler; it stays null if the driver or connection step fails, because that failure is only
	 * logged.
	 */
	public Connection con;
	/**
	 * The trailing space is kept in sNameOfPdf, so the file name ends in " .pdf".
	 */
	public String naziv_liste="Kratka kartica investicije ";
	public JFrame frame;
	
	/**
	 * The "0" defaults are overwritten from args in the constructor before any use; p_poduzece is
	 * also handed to every combo.
	 */
	public String p_poduzece= "0";
	public String p_nivo    = "0";
	public String p_skladiste= "0";
	public String p_trgovina= "0";
	public String p_godina  = "0";
	public String p_status  = "0";
	public String p_operater="";
	
	String w_filter="";
	/**
	 * Hold the last ORDER BY fragments built by the Ok handler, so they reflect the most recent
	 * run.
	 */
	String w_order ="";
	String w_orderu ="";
	String w_orderf ="";
	String werrmsg ="";
	
	JFormattedTextField w_sifraiod;
	JFormattedTextField w_sifraido;
	JFormattedTextField w_sifplanod;
	JFormattedTextField w_sifplando;
	JFormattedTextField w_sifvlaod;
	JFormattedTextField w_sifvlado;
	JFormattedTextField w_statusod;
	JFormattedTextField w_statusdo;
	JFormattedTextField w_uvjet;
	
	I_Tinvest_Combo           Csifinvod;  
	I_Tinvest_Combo           Csifinvdo; 
	I_Tinvest_Combo           Cvlasnikod;  
	I_Tinvest_Combo           Cvlasnikdo; 
	I_Tvrplan_Combo           Csifplaod;  
	I_Tvrplan_Combo           Csifplado; 
	JCheckBox                 b_sifrainv; 
	JCheckBox                 b_nazinv;
	JCheckBox                 b_sifplan;
	JCheckBox                 b_vlasnik;
	JCheckBox                 b_datum;
	JCheckBox                 b_partner;
		
	/**
	 * When true at the moment Ok is pressed, outFile is sent as par[14]; the Ok handler resets it
	 * to false after every run, so each CSV request covers one run only.
	 */
	boolean bcsv = false;
	String outFile = "";
    /**
     * Shared by the Ok and Export handlers: Ok clears it after a report returns, Export writes a
     * green notice into it.
     */
    protected JLabel poruka;
    
	public In10p04(String args[])
	{
		super.setTitle("Kratka kartica investicije");
		// Settings must be loaded before the opcije reads below; a load failure is only printed,
		// and each get then falls back to its second argument, for example "N/A" or "dd/MM/yyyy".
		try {IniXml.IniXml();} catch (Exception ep){ep.printStackTrace();}
        helpDirectory            = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory        = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory       		 = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath        		 = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver 				 = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl 					 = IniXml.opcije.get("dbUrl", "N/A");
        dbUser 					 = IniXml.opcije.get("dbUser", "N/A");
        dbPassword 			     = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat        		 = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        // No separator is inserted, so pdfDirectory must end with a slash: "h:/winprg/pdf/" gives
        // "h:/winprg/pdf/Kratka kartica investicije .pdf".
        sNameOfPdf = pdfDirectory+naziv_liste + ".pdf";        
        
	    try 
	    { 
			String databaseDriverName = dbDriver;                             // naziv drivera
			// Loading the driver class by its configured name must happen before getConnection;
			// any failure here is printed and construction carries on with con still null.
			Class.forName( databaseDriverName ).newInstance();
			con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);                                           

		}
	    catch(Exception sqle)
	    { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());              
	    }
	    
	    // args must hold at least seven elements, or construction stops here with
	    // ArrayIndexOutOfBoundsException after the connection has already been opened.
	    p_poduzece= args[0];
		p_nivo    = args[1];
		p_skladiste= args[2];
		p_trgovina= args[3];
		p_godina  = args[4];
		p_status  = args[5];
		p_operater= args[6];
		// The patterns have no grouping separator and no fraction part, so 99999999 is shown as
		// "99999999" and 0 as "0".
		DecimalFormat f_sifrai = new DecimalFormat("#######0");
		DecimalFormat f_sifpla = new DecimalFormat("##0");
		DecimalFormat f_status = new DecimalFormat("##0");
		DecimalFormat f_vlasnik = new DecimalFormat("#######0");
		w_sifraiod  =  new JFormattedTextField(f_sifrai);  
		w_sifraido  =  new JFormattedTextField(f_sifrai);  
		w_sifplanod  =  new JFormattedTextField(f_sifpla);  
		w_sifplando  =  new JFormattedTextField(f_sifpla);  
		w_sifvlaod  =  new JFormattedTextField(f_vlasnik);  
		w_sifvlado  =  new JFormattedTextField(f_vlasnik);
		w_statusod  =  new JFormattedTextField(f_status);  
		w_statusdo  =  new JFormattedTextField(f_status);  
		w_sifraiod.setHorizontalAlignment(JTextField.RIGHT);
		w_sifraido.setHorizontalAlignment(JTextField.RIGHT);
		w_sifplanod.setHorizontalAlignment(JTextField.RIGHT);
		w_sifplando.setHorizontalAlignment(JTextField.RIGHT);
		w_sifvlaod.setHorizontalAlignment(JTextField.RIGHT);
		w_sifvlado.setHorizontalAlignment(JTextField.RIGHT);
		w_statusod.setHorizontalAlignment(JTextField.RIGHT);
		w_statusdo.setHorizontalAlignment(JTextField.RIGHT);
		b_sifrainv = new JCheckBox();
		b_nazinv   = new JCheckBox();
		b_sifplan  = new JCheckBox();
		b_vlasnik  = new JCheckBox();
		b_datum    = new JCheckBox();
		b_partner  = new JCheckBox();
		
		// The defaults span the widest accepted codes, so an untouched window selects everything:
		// investments and owners 0 to 99999999, plans 0 to 9999, status 0 to 999.
		w_sifraiod.setValue(new Integer(0));
		w_sifraido.setValue(new Integer(99999999));
		w_sifplanod.setValue(new Integer(0));
		w_sifplando.setValue(new Integer(9999));
		w_sifvlaod.setValue(new Integer(0));
		w_sifvlado.setValue(new Integer(99999999));
		w_statusod.setValue(new Integer(0));
		w_statusdo.setValue(new Integer(999));

		
		// Each combo is built with the formatted field it sits beside, the number 15 and the
		// company code from args[0].
		Csifinvod  = new I_Tinvest_Combo(w_sifraiod, 15, p_poduzece);
		Csifinvdo  = new I_Tinvest_Combo(w_sifraido, 15, p_poduzece);
		Cvlasnikod = new I_Tinvest_Combo(w_sifvlaod, 15, p_poduzece);
		Cvlasnikdo = new I_Tinvest_Combo(w_sifvlado, 15, p_poduzece);
		Csifplaod  = new I_Tvrplan_Combo(w_sifplanod, 15, p_poduzece);
		Csifplado  = new I_Tvrplan_Combo(w_sifplando, 15, p_poduzece);
		
		JLabel l_sifraiod    = new JLabel(Fun.Convert("Od investicije "));
		JLabel l_sifraido    = new JLabel(Fun.Convert("Do investicije "));
		JLabel l_sifplanod   = new JLabel(Fun.Convert("Od plana "));
		JLabel l_sifplando   = new JLabel(Fun.Convert("Do plana "));
		JLabel l_sifvlaod    = new JLabel(Fun.Convert("Od vlasnika "));
		JLabel l_sifvlado    = new JLabel(Fun.Convert("Do vlasnika "));
		JLabel lb_sifrainv   = new JLabel(Fun.Convert("Sortirati po šifri investicije"));
		JLabel lb_nazinv     = new JLabel(Fun.Convert("Sortirati po nazivu investicije"));
		JLabel lb_vlasnik    = new JLabel(Fun.Convert("Sortirati po vlasniku investicije"));
		JLabel lb_datum      = new JLabel(Fun.Convert("Sortirati po datumu investicije"));
		JLabel lb_partner      = new JLabel(Fun.Convert("Sortirati po partneru"));
				
		w_sifraiod.setToolTipText(Fun.Convert("[ifra investicije od koje se prikazuju podaci"));
		w_sifraido.setToolTipText(Fun.Convert("[ifra investicije do koje se prikazuju podaci"));
		w_sifplanod.setToolTipText(Fun.Convert("[ifra plana od kojeg se prikazuju podaci"));
		w_sifplando.setToolTipText(Fun.Convert("[ifra plana do kojeg se prikazuju podaci"));
		w_sifvlaod.setToolTipText(Fun.Convert("[ifra vlasnika od kojeg se prikazuju podaci"));
		w_sifvlado.setToolTipText(Fun.Convert("[ifra vlasnika do koje se prikazuju podaci"));
		w_statusod.setToolTipText(Fun.Convert("Status  od kojeg se prikazuju podaci"));
		w_statusdo.setToolTipText(Fun.Convert("Status do kojeg se prikazuju podaci"));
		
	    w_sifraiod.setColumns(7);
	    w_sifraido.setColumns(7);
	    w_sifplanod.setColumns(4);
	    w_sifplando.setColumns(4);
	    w_sifvlaod.setColumns(7);
	    w_sifvlado.setColumns(7);
	    w_statusod.setColumns(3);
	    w_statusdo.setColumns(3);

	    // The run of spaces gives the label non-empty text before any message is set; red is the
	    // colour the Ok handler resets to.
	    poruka = new JLabel("                                    ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);                              
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
	    JPanel por = new JPanel();
        por.setLayout(new GridLayout()); 
		por.add(poruka);
		// The message strip is 590 wide, close to the 600 frame width set in main_1.
		por.setPreferredSize(new Dimension(590,20));
		JButton wok = new JButton("Ok");
    	JButton wcancel = new JButton(Fun.Convert("Clear"));
    	JButton wexport = new JButton(Fun.Convert("Export u CSV"));
    	JButton whelp = new JButton(Fun.Convert("Pomo}"));
    	wok.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
        JPanel textControlsPane = new JPanel();
		// Each string ties an edge or centre of a named component to one of another component or
		// of the form, plus an offset. The names must match the keys passed to
		// textControlsPane.add below; a component added under a different key gets no constraints
		// from these strings.
		String ttt[] =
		{
	    	"l_sifraiod.top=form.top+20",        "l_sifraiod.left=form.left+20",
	    	"w_sifraiod.vcenter=l_sifraiod.vcenter",  "w_sifraiod.left=l_sifraiod.right+80",
	    	"Csifinvod.vcenter=l_sifraiod.vcenter",  "Csifinvod.left=w_sifraiod.right+20",
	    	"l_sifraido.top=l_sifraiod.bottom+10",        "l_sifraido.left=form.left+20",
	    	"w_sifraido.vcenter=l_sifraido.vcenter",  "w_sifraido.left=l_sifraido.right+80",
	    	"Csifinvdo.vcenter=l_sifraido.vcenter",  "Csifinvdo.left=w_sifraido.right+20",
	    	"l_sifplanod.top=l_sifraido.bottom+10",        "l_sifplanod.left=form.left+20",
	    	"w_sifplanod.vcenter=l_sifplanod.vcenter",  "w_sifplanod.right=w_sifraiod.right",
	    	"Csifplaod.vcenter=l_sifplanod.vcenter",  "Csifplaod.left=w_sifplanod.right+20",
	    	"l_sifplando.top=l_sifplanod.bottom+10",        "l_sifplando.left=form.left+20",
	    	"w_sifplando.vcenter=l_sifplando.vcenter",  "w_sifplando.right=w_sifraiod.right",
	    	"Csifplado.vcenter=l_sifplando.vcenter",  "Csifplado.left=w_sifplando.right+20",
	    	"l_sifvlaod.top=l_sifplando.bottom+10",        "l_sifvlaod.left=form.left+20",
	    	"w_sifvlaod.vcenter=l_sifvlaod.vcenter",  "w_sifvlaod.right=w_sifraiod.right",
	    	"Cvlasnikod.vcenter=l_sifvlaod.vcenter",  "Cvlasnikod.left=w_sifvlaod.right+20",
	    	"l_sifvlado.top=l_sifvlaod.bottom+10",        "l_sifvlado.left=form.left+20",
	    	"w_sifvlado.vcenter=l_sifvlado.vcenter",  "w_sifvlado.right=w_sifraiod.right",
	    	"Cvlasnikdo.vcenter=l_sifvlado.vcenter",  "Cvlasnikdo.left=w_sifvlado.right+20",
	    	"lb_sifrainv.top=l_sifvlado.bottom+10",    "lb_sifrainv.left=form.left+20",
	    	"b_sifrainv.vcenter=lb_sifrainv.vcenter",      "b_sifrainv.right=w_sifraiod.right",
	    	"lb_nazinv.top=lb_sifrainv.bottom+10",    "lb_nazinv.left=form.left+20",
	    	"b_nazinv.vcenter=lb_nazinv.vcenter",      "b_nazinv.right=w_sifraiod.right",
	    	"lb_vlasnik.top=lb_nazinv.bottom+10",    "lb_vlasnik.left=form.left+20",
	    	"b_vlasnik.vcenter=lb_vlasnik.vcenter",      "b_vlasnik.right=w_sifraiod.right",
	    	"lb_datum.top=lb_vlasnik.bottom+10",    "lb_datum.left=form.left+20",
	    	"b_datum.vcenter=lb_datum.vcenter",      "b_datum.right=w_sifraiod.right",
	    	"lb_partner.top=lb_datum.bottom+10",    "lb_partner.left=form.left+20",
	    	"b_partner.vcenter=lb_partner.vcenter",      "b_partner.right=w_sifraiod.right",
	    	"por.bottom=wok.top-4",        "por.hcenter=form.hcenter",
	    	"wok.bottom=form.bottom-8",          "wok.right=wexport.left-20", 
	    	"wexport.bottom=wok.bottom",          "wexport.top=wok.top", "wexport.hcenter=form.hcenter", 
	    	"whelp.bottom=wok.bottom",          "whelp.top=wok.top", "whelp.left=wexport.right+20", 
		};
		XmFormLayout mfm = new XmFormLayout(ttt);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		// This preferred size does not fix the final size, because main_1 sets the frame to
		// 600x450 before showing it.
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_sifraiod", l_sifraiod);
		textControlsPane.add("w_sifraiod", w_sifraiod);
		textControlsPane.add("Csifinvod", Csifinvod);
		textControlsPane.add("l_sifraido", l_sifraido);
		textControlsPane.add("w_sifraido", w_sifraido);
		textControlsPane.add("Csifinvdo", Csifinvdo);
		textControlsPane.add("l_sifplanod", l_sifplanod);
		textControlsPane.add("w_sifplanod", w_sifplanod);
		textControlsPane.add("Csifplaod", Csifplaod);
		textControlsPane.add("l_sifplando", l_sifplando);
		textControlsPane.add("w_sifplando", w_sifplando);
		textControlsPane.add("Csifplado", Csifplado);
		textControlsPane.add("l_sifvlaod", l_sifvlaod);
		textControlsPane.add("w_sifvlaod", w_sifvlaod);
		textControlsPane.add("Cvlasnikod", Cvlasnikod);
		textControlsPane.add("l_sifvlado", l_sifvlado);
		textControlsPane.add("w_sifvlado", w_sifvlado);
		textControlsPane.add("Cvlasnikdo", Cvlasnikdo);
		textControlsPane.add("lb_sifrainv", lb_sifrainv);
		textControlsPane.add("b_sifrainv", b_sifrainv);
		textControlsPane.add("lb_nazinv", lb_nazinv);
		textControlsPane.add("b_nazinv", b_nazinv);
		textControlsPane.add("lb_vlasnik", lb_vlasnik);
		textControlsPane.add("b_vlasnik", b_vlasnik);
		textControlsPane.add("lb_datum", lb_datum);
		textControlsPane.add("b_datum", b_datum);
		textControlsPane.add("lb_partner", lb_partner);
		textControlsPane.add("b_partner", b_partner);
		textControlsPane.add("por", por);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wexport", wexport);
		setContentPane(textControlsPane);
		wok.addActionListener(new ActionListener() //  printanje
		{
			public void actionPerformed(ActionEvent e)
			{
				// t1.poduzece is always the first sort key; checked boxes append their columns
				// after it in the fixed order code, name, owner, date, whatever order they were
				// ticked in.
				String order  = " t1.poduzece ";
		        String orderu = " t1.sifrai, t1.sifugo, t1.sifpart, t1.sifrad ";
		        String w_orderf = "t1.sifrai, redbru";
		        // The array has 19 slots, but only indices 0 to 16 are filled below, so the last
		        // two stay empty strings.
		        String par[] = {"","","","","","", "", "", "", "", "", "", "", "", "", "", "", "", ""};
			    par[0]  =  p_poduzece;
				par[1]  =  p_nivo;
				par[2]  =  p_skladiste;
				par[3]  =  p_trgovina;
				par[4]  =  p_godina;
				par[5]  =  p_status;
				par[6]  =  "In10p04_1";
			    try{
				    // After this line par[6] holds the operator from args[6]; slots 7 to 12 then
				    // take the range fields' current text, such as "0" and "99999999".
				    par[6]  =  p_operater;
				    par[7]  =  w_sifraiod.getText();
				    par[8]  =  w_sifraido.getText();
				    par[9]  =  w_sifplanod.getText();
				    par[10]  =  w_sifplando.getText();
				    par[11]  =  w_sifvlaod.getText();
				    par[12]  =  w_sifvlado.getText();
				    // Example: with the code and date boxes checked, order becomes " t1.poduzece
				    // , t1.sifrai  , t1.datpiv ".
				    if(b_sifrainv.isSelected())
				    {
				    	order = order +  " , t1.sifrai ";
				    }
				    if(b_nazinv.isSelected())
				    {
				    	order = order +  " , t1.nazivi ";
				    }
				    if(b_vlasnik.isSelected())
				    {
				    	order = order +  " , t1.vlainv ";
				    }
				    if(b_datum.isSelected())
				    {
				    	order = order +  " , t1.datpiv ";
				    }
				    w_order = order;
				   	par[13]  =  w_order; 
				   	// An empty par[14] means no output file; a file name is sent only when bcsv
				   	// was set before this press.
				   	if(bcsv)
				   	{
				   		par[14]  =  outFile;
				   	} else
				   	{
				   		par[14]  =  "";
				   	}
				   	bcsv = false;
				   	// With the partner box checked, partner comes right after the investment code
				   	// in both the detail and the par[16] ordering; otherwise the defaults set at
				   	// the top of this handler are used.
				   	if(b_partner.isSelected())
				    {
				    	orderu =   " t1.sifrai, t1.sifpart, t1.sifugo, t1.sifrad   ";
				    	w_orderf = " t1.sifrai, t1.sifpart, t1.redbru ";
			    	}
				   	w_orderu = orderu;
				   	par[15]  =  w_orderu;
				   	par[16]  =  w_orderf;

				    // The report runs on the event thread through its main method, so the dialog
				    // waits until it returns. Exceptions are shown in an error dialog and the
				    // message label stays as it was.
				    In10p04_1 myprg   =  new  In10p04_1();
				    myprg.main(par);
				    // This line is reached only when the report's main returns without an
				    // exception, so the label is cleared after a successful run.
				    poruka.setForeground(Color.red);
			        poruka.setText("");
     
			   	} catch(Exception ep){ ep.printStackTrace(); Fun.ErrDialog(null,ep.getLocalizedMessage());}
				
			}
		});
		wexport.addActionListener(new ActionListener() //  csv Export, trenutno onemogucen
		{
			// Only posts a green notice; it neither sets bcsv nor starts any export.
			public void actionPerformed(ActionEvent e)
			{
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Privremeno onemogu\u0107eno prebacivanje u CSV format"));
			}
		});
		
		wcancel.addActionListener(new ActionListener() //  cancel
		{
			public void actionPerformed(ActionEvent e)
			{
     
			}
		});
        whelp.addActionListener(new ActionListener() 
        {
			    public  void   actionPerformed(ActionEvent event)
				{
				    // Example: helpDirectory "i:/winprg/pomoc" gives
				    // "i:/winprg/pomoc/In10p04.pdf", which Fun.run receives as its only argument;
				    // failures are only printed.
				    String[]ppp={helpDirectory+"/"+w_prghelp+".pdf"};
				    try
				      {Fun.run(ppp);}
		  		    catch(Exception e)
		  		     {e.printStackTrace();}
				}
		 });	
	}
	/**
	 * The buttons each use their own anonymous listener, so this method is left empty.
	 */
	public void actionPerformed(ActionEvent e) {
	}
	/**
	 * Reads the same settings, closes the connection the constructor opened and opens a new one
	 * in con. It then builds another window, which gets its own connection in its constructor.
	 */
	public void main_1(String args[])
	{
		// Like the constructor, this needs at least seven arguments and overwrites the session
		// fields from them.
		p_poduzece= args[0];
		p_nivo    = args[1];
		p_skladiste= args[2];
		p_trgovina= args[3];
		p_godina  = args[4];
		p_status  = args[5];
		p_operater= args[6];
		try {IniXml.IniXml();} catch (Exception ep){ep.printStackTrace();}
        helpDirectory            = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory        = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory       		 = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath        		 = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver 				 = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl 					 = IniXml.opcije.get("dbUrl", "N/A");
        dbUser 					 = IniXml.opcije.get("dbUser", "N/A");
                dbPassword 			     = IniXml.opcije.get("dbPassword", "N/A");
        sNameOfPdf = pdfDirectory+naziv_liste + ".pdf";        
	    try 
	    { 
			String databaseDriverName = dbDriver;                             // naziv drivera
			Class.forName( databaseDriverName ).newInstance();
			// The null check covers a constructor whose connection attempt failed; otherwise that
			// connection is closed before being replaced.
			if (con != null) con.close();
			con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);                                           

		}
	    catch(Exception sqle)
	    { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());              
	    }
	    
	   	
	    // The new frame's constructor opens its own connection. The close handler shuts this
	    // object's con and that one.
	    frame   =   new  In10p04(args);
	    frame.addWindowListener ( new WindowAdapter()
	    {public void windowClosing (WindowEvent e)
	      {try{con.close();}catch( Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
	       // Each close is wrapped separately, so a failure on the first connection, including a
	       // null one, is printed and the second is still closed.
	       try{((In10p04)frame).con.close();}catch( Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}}});
	    // These fixed dimensions take precedence over the content pane's 300x300 preferred size.
	    frame.setSize(600,450);
	    Fun.center(frame);
	    frame.setVisible(true);
	}
	public static void main(String args[])
	{
		// This instance opens a connection and builds its controls but is never shown; it serves
		// only to run main_1, which creates the visible window.
		In10p04 m = new In10p04(args);
	    m.main_1(args);
	}
}
