/*
 * Builds a dialog that filters investments by inclusive ranges of investment, plan, owner and
 * status codes and by a name fragment, and lets the user add sort columns. On OK it turns the
 * inputs into a SQL condition fragment and an order-by clause, stores them in the parent In04p01's
 * sql_where and sql_order, calls the parent's pomrefresh, then closes its connection and disposes
 * the frame. Settings come from IniXml.opcije after IniXml.IniXml() has run. The static main
 * builds one instance and calls main_1 on it, which opens a second, visible instance and closes
 * both instances' connections when that frame closes.
 */
package hr.obradex.in.in04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.I_Tvrplan_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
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
import javax.swing.text.MaskFormatter;

/**
 * Swing frame that holds the filter inputs, a JDBC connection of its own and a link to the parent
 * window that receives the built clauses.
 */
public class In04p01_6 extends MyJFrame
									  implements ActionListener {
	/**
	 * Base name of the help document; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String    w_prghelp       = "In04p01_6";
	/**
	 * Static, so every instance shares it; each constructor run and each main_1 call overwrite it
	 * from the config.
	 */
	public static String    helpDirectory   = ""; 
	
	public String    databaseDirectory = "";
	public String    sNameOfPdf        = "";
	
    public String    acrobatpath       = ""; 
    public String    pdfDirectory      = "";
	public String    dbDriver          = "";
	public String    dbUrl             = "";
	public String    dbUser            = "";
	public String    dbPassword        = "";
	
	/**
	 * Opened in the constructor and reopened by main_1; closed by the OK listener or by the window
	 * listener from main_1. If loading the driver or connecting fails it stays null, and the later
	 * close calls end in their catch blocks.
	 */
	public Connection con; 
	public  String naziv_cjenika = "Rekapitulacija primki"; 
	public JFrame   frame;
	
	/**
	 * The p_ fields are filled from args[0] to args[6]; p_poduzece is also handed to every combo
	 * box.
	 */
	public  String p_poduzece = "0";
	public  String p_nivo     = "0";      
	public  String p_skladiste= "0"; 
    public  String p_trgovina = "0"; 
    public  String p_godina   = "0"; 
    public  String p_status   = "0";  
    public  String p_operater = "";   
	public  String w_filter   = "";    
	 
	// Poruka
    protected JLabel  poruka; 
    public    String  werrmsg   = "";

    /**
     * Each od/do pair gives the lower and upper bound of one inclusive SQL BETWEEN condition, read
     * through brojPolja.
     */
    public JFormattedTextField    w_sifraiod;   
    public JFormattedTextField    w_sifraido;
    public JFormattedTextField    w_sifplanod;
    public JFormattedTextField    w_sifplando;
    public JFormattedTextField    w_sifvlaod;
    public JFormattedTextField    w_sifvlado;
    public JFormattedTextField    w_statusod;
    public JFormattedTextField    w_statusdo;
    public JFormattedTextField    w_uvjet; 

    public I_Tinvest_Combo     Csifinvod;
    public I_Tinvest_Combo     Csifinvdo;
    public I_Tinvest_Combo     Cvlasnikod;
    public I_Tinvest_Combo     Cvlasnikdo;
    
    public I_Tvrplan_Combo     Csifplaod;
    public I_Tvrplan_Combo     Csifplado;    
    
    /**
     * Each checked box appends one column to the order-by clause built by the OK listener.
     */
    public JCheckBox  b_sifrainv; 
    public JCheckBox  b_nazinv; 
    public JCheckBox  b_sifplan; 
    public JCheckBox  b_vlasnik; 
    public JCheckBox  b_datum; 
            
    /**
     * Reference to this frame so the anonymous OK listener can hide and dispose it.
     */
    In04p01_6 thisFrame;
    /**
     * Receives sql_where and sql_order and is asked to refresh through pomrefresh.
     */
    In04p01 parent;

	// Konstruktor
    
    public In04p01_6(String[] args, In04p01 prnt) throws java.text.ParseException {
		super.setTitle("Filtriranje investicija");	 
		thisFrame = this;
		parent = prnt;

		// The config must be loaded before the option reads below; if loading throws, the error is
		// printed and the reads still run.
		try {
			IniXml.IniXml();
		} catch ( Exception ep ) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf" ;
		
		// The driver class is loaded by name before DriverManager.getConnection is called; any
		// failure is printed and con keeps its previous value.
		try {

			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 
		
	    // args must hold at least seven entries, or an ArrayIndexOutOfBoundsException leaves the
	    // constructor after the connection has already been opened.
	    p_poduzece=(String) args[0];
	    p_nivo    =(String) args[1];
	    p_skladiste=(String) args[2]; 
	    p_trgovina =(String) args[3]; 
	    p_godina   =(String) args[4]; 	
	    p_status   =(String) args[5];
	    p_operater =(String) args[6];

	     //Formatters for the input fields
	     MaskFormatter f_naziv = new MaskFormatter("******************************");
		 // DecimalFormat fields hand back a Number as their value after editing; brojPolja reads
		 // that Number and not the shown text.
		 DecimalFormat f_sifrai = new DecimalFormat("#######0");
		 DecimalFormat f_sifpla = new DecimalFormat("##0");
		 DecimalFormat f_status = new DecimalFormat("##0");
		 DecimalFormat f_vlasnik = new DecimalFormat("#######0");
		 
		
		//Create the input fields.
		this.w_sifraiod = new JFormattedTextField(f_sifrai); 
		this.w_sifraido = new JFormattedTextField(f_sifrai);
		this.w_sifplanod = new JFormattedTextField(f_sifpla);
		this.w_sifplando = new JFormattedTextField(f_sifpla);
		this.w_sifvlaod = new JFormattedTextField(f_vlasnik);
		this.w_sifvlado = new JFormattedTextField(f_vlasnik);
		this.w_statusod = new JFormattedTextField(f_status);
		this.w_statusdo = new JFormattedTextField(f_status);
		// The mask of thirty '*' accepts any character in each position, and unfilled positions
		// show the formatter's placeholder (a space by default), so the OK listener trims the text
		// before using it.
		this.w_uvjet= new JFormattedTextField(f_naziv);
		
		this.w_sifraiod.setHorizontalAlignment(JTextField.RIGHT);
		this.w_sifraido.setHorizontalAlignment(JTextField.RIGHT);
		this.w_sifplanod.setHorizontalAlignment(JTextField.RIGHT);
		this.w_sifplando.setHorizontalAlignment(JTextField.RIGHT);
		this.w_sifvlaod.setHorizontalAlignment(JTextField.RIGHT);
		this.w_sifvlado.setHorizontalAlignment(JTextField.RIGHT);
		this.w_statusod.setHorizontalAlignment(JTextField.RIGHT);
		this.w_statusdo.setHorizontalAlignment(JTextField.RIGHT);

		b_sifrainv = new JCheckBox();
		b_nazinv = new JCheckBox();
		b_sifplan = new JCheckBox();
		b_vlasnik = new JCheckBox();
		b_datum = new JCheckBox();
		
		// The defaults leave every range wide open: 0 to 99999999 for investments and owners, 0 to
		// 9999 for plans and 0 to 999 for status. Untouched fields still produce BETWEEN
		// conditions with these bounds.
		w_sifraiod.setValue(new Integer(0));
		w_sifraido.setValue(new Integer(99999999));
		w_sifplanod.setValue(new Integer(0));
		w_sifplando.setValue(new Integer(9999));	
		w_sifvlaod.setValue(new Integer(0));
		w_sifvlado.setValue(new Integer(99999999));
		w_statusod.setValue(new Integer(0));
		w_statusdo.setValue(new Integer(999));
		
		// Each combo gets the field it sits beside, the value 15 and the company code p_poduzece.
		Csifinvod = new I_Tinvest_Combo(w_sifraiod,15, p_poduzece );
		Csifinvdo = new I_Tinvest_Combo(w_sifraido,15, p_poduzece );
		Cvlasnikod = new I_Tinvest_Combo(w_sifvlaod,15, p_poduzece );
		Cvlasnikdo = new I_Tinvest_Combo(w_sifvlado,15, p_poduzece );
		Csifplaod = new I_Tvrplan_Combo(w_sifplanod,15, p_poduzece );
		Csifplado = new I_Tvrplan_Combo(w_sifplando,15, p_poduzece );
	
		
		JLabel l_sifraiod = new JLabel( Fun.Convert("Od investicije "  ));
		JLabel l_sifraido = new JLabel( Fun.Convert("Do investicije "  ));
		JLabel l_sifplanod = new JLabel( Fun.Convert("Od plana "  ));
	
		JLabel l_sifplando = new JLabel( Fun.Convert("Do plana "  ));
		JLabel l_sifvlaod = new JLabel( Fun.Convert("Od vlasnika "  ));
		JLabel l_sifvlado = new JLabel( Fun.Convert("Do vlasnika "  ));
		JLabel l_statusod = new JLabel( Fun.Convert("Od statusa "  ));
		JLabel l_statusdo = new JLabel( Fun.Convert("Do statusa "  ));
		
		JLabel lb_sifrainv = new JLabel( Fun.Convert("Sortirati po \u0161ifri investicije"  ));
		JLabel lb_nazinv = new JLabel( Fun.Convert("Sortirati po nazivu investicije"  ));
		JLabel lb_sifplan = new JLabel( Fun.Convert("Sortirati po vrsti plana"  ));
		JLabel lb_vlasnik = new JLabel( Fun.Convert("Sortirati po vlasniku investicije"  ));
		JLabel lb_datum = new JLabel( Fun.Convert("Sortirati po datumu investicije"  ));
		
		JLabel l_uvjet = new JLabel( Fun.Convert("Tekst "  ));
		
		w_sifraiod.setToolTipText( Fun.Convert("[ifra investicije od koje se prikazuju podaci" )); 
		w_sifraido.setToolTipText( Fun.Convert("[ifra investicije do koje se prikazuju podaci" ));
		w_sifplanod.setToolTipText( Fun.Convert("[ifra plana od kojeg se prikazuju podaci" ));
		w_sifplando.setToolTipText( Fun.Convert("[ifra plana do kojeg se prikazuju podaci" ));
		w_sifvlaod.setToolTipText( Fun.Convert("[ifra vlasnika od kojeg se prikazuju podaci" )); 
		w_sifvlado.setToolTipText( Fun.Convert("[ifra vlasnika do koje se prikazuju podaci" ));
		w_statusod.setToolTipText( Fun.Convert("Status  od kojeg se prikazuju podaci" ));
		w_statusdo.setToolTipText( Fun.Convert("Status do kojeg se prikazuju podaci" ));
		w_uvjet.setToolTipText( Fun.Convert("Dio naziva " ) );

		//Set the column widths for size display
		w_sifraiod.setColumns( 7 ); 
		w_sifraido.setColumns( 7 );
	    w_sifplanod.setColumns( 4 );	
	    w_sifplando.setColumns( 4 );
	    w_sifvlaod .setColumns( 7 ); 
	    w_sifvlado.setColumns( 7 );
	    w_statusod.setColumns( 3 ); 
	    w_statusdo.setColumns( 3 );
	    w_uvjet.setColumns( 20 );

		 // Poruka
		 this.poruka = new JLabel("                                    ");  
		 // Centered red message line; the OK listener clears it to a single space.
		 this.poruka.setHorizontalAlignment(0);
		 this.poruka.setForeground( Color.red );
		 this.poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0) );

		 JPanel por = new JPanel(); 
		 por.setLayout( new GridLayout() );
		 por.add(this.poruka); 
		 // Width 590 nearly fills the 600-pixel frame size set in main_1.
		 por.setPreferredSize( new java.awt.Dimension( 590,20) );   
		 // wok
		 final JButton wok = new JButton("Ok");
		 // wcancel
		 final JButton wcancel = new JButton( Fun.Convert( "Clear" ) );
		 // whelp
		 final JButton whelp = new JButton( Fun.Convert( "Pomo}" ) );

		 // Alt+O triggers OK and Alt+H triggers help.
		 wok.setMnemonic(KeyEvent.VK_O);
		 whelp.setMnemonic(KeyEvent.VK_H);
		   
		 wcancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
			    	
				}
			});
		 whelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
							
					// For example, a helpDirectory of "/help" gives "/help/In04p01_6.pdf", passed
					// to Fun.run as a one-element array; any exception is printed.
					String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
					try {
				       Fun.run( ppp );
					} 
					catch (Exception ex) {
					   ex.printStackTrace();	  
					}
			     }
			});

		 
		 wok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				  	
				  	// Every condition added below starts with " and", so where is a fragment to be
				  	// joined to an existing condition. With the defaults it reads " and  sifrai
				  	// between 0 and 99999999 and  vlainv  between 0 and 99999999 and  sifpla
				  	// between 0 and 9999 and  status  between 0 and 999".
				  	String where = "";
				  	String order = "order by poduzece ";
				  	
				    // A blank name field adds no name condition. Otherwise the upper-cased text is
				    // matched inside upper(nazivi), so case is ignored; typing o'neil gives like
				    // '%O''NEIL%'.
				    if( w_uvjet.getText().trim().compareTo("") == 0)
				        where = ""; 
				    else
				        // quotes and backslashes are doubled so the text stays inside the SQL literal
				        where = where + " and (    upper(nazivi)   like '%"+w_uvjet.getText().trim().toUpperCase().replace("\\", "\\\\").replace("'", "''")+"%') ";
				  	
				    where = where + " and  sifrai  between "+brojPolja(w_sifraiod)+" and "+brojPolja(w_sifraido);
				    where = where + " and  vlainv  between "+brojPolja(w_sifvlaod)+" and "+brojPolja(w_sifvlado);
				    where = where + " and  sifpla  between "+brojPolja(w_sifplanod)+" and "+brojPolja(w_sifplando);
				    where = where + " and  status  between "+brojPolja(w_statusod)+" and "+brojPolja(w_statusdo);
				    
				    // The order always starts with the company column, and checked columns follow
				    // in this fixed order whatever the click order. With name and date checked it
				    // becomes "order by poduzece  , nazivi  , datpiv ".
				    if ( b_sifrainv.isSelected() )  // sortirati po šifri investicije
				    	  order = order + " , sifrai "; 
				    if ( b_nazinv.isSelected() )  // sortirati po nazivu investicije
				    	  order = order + " , nazivi "; 
				    if ( b_sifplan.isSelected() )  // sortirati po vrsti plana
				    	  order = order + " , sifpla "; 
				    if ( b_vlasnik.isSelected() )  // sortirati po vlasniku investicije
				    	  order = order + " , vlainv "; 
				    if ( b_datum.isSelected() )  // sortirati po datumu investicije
				    	  order = order + " , datpiv "; 
				    
				   
				    b_datum = new JCheckBox();
				    poruka.setText(" ");
					// Hands both clauses to the parent and has it reload its data with them.
					if (parent.sql_where != where || parent.sql_order != order ) { 
						parent.sql_where = where;
						parent.sql_order = order;
						parent.pomrefresh();
					} 
					
								
					// After this the frame cannot run queries; the dialog is closed right after.
					try {
						con.close();
				    } catch (Exception sqle) {
					   	 	sqle.printStackTrace();
					   	 	System.out.println(sqle.getMessage());
				        } 
					
					// Disposing fires windowClosed on a frame opened by main_1, so its listener
					// runs the close steps again.
					thisFrame.setVisible(false); //you can't see me!
					thisFrame.dispose(); //Destroy the JFrame object
					
					
				}
			});


		 // Glavni panel

		 JPanel textControlsPane = new JPanel();
		 
		 String[] constraints = {
		     "l_sifraiod.top=form.top+20",
		     "l_sifraiod.left=form.left+20",
		     "w_sifraiod.vcenter=l_sifraiod.vcenter",
		     "w_sifraiod.left=l_sifraiod.right+80",
		     "Csifinvod.vcenter=l_sifraiod.vcenter",
		     "Csifinvod.left=w_sifraiod.right+20",
		    
		     "l_sifraido.top=l_sifraiod.bottom+10",
		     "l_sifraido.left=form.left+20",
		     "w_sifraido.vcenter=l_sifraido.vcenter",
		     "w_sifraido.left=l_sifraido.right+80",
		     "Csifinvdo.vcenter=l_sifraido.vcenter",
		     "Csifinvdo.left=w_sifraido.right+20",

		     "l_sifplanod.top=l_sifraido.bottom+10",
		     "l_sifplanod.left=form.left+20",
		     "w_sifplanod.vcenter=l_sifplanod.vcenter",
		     "w_sifplanod.right=w_sifraiod.right",
		     "Csifplaod.vcenter=l_sifplanod.vcenter",
		     "Csifplaod.left=w_sifplanod.right+20",
		     
		     "l_sifplando.top=l_sifplanod.bottom+10",
		     "l_sifplando.left=form.left+20",
		     "w_sifplando.vcenter=l_sifplando.vcenter",	
		     "w_sifplando.right=w_sifraiod.right",	
		     "Csifplado.vcenter=l_sifplando.vcenter",
		     "Csifplado.left=w_sifplando.right+20",
		     
		     
		     "l_sifvlaod.top=l_sifplando.bottom+10",
		     "l_sifvlaod.left=form.left+20",
		     "w_sifvlaod.vcenter=l_sifvlaod.vcenter",	
		     "w_sifvlaod.right=w_sifraiod.right",
		     "Cvlasnikod.vcenter=l_sifvlaod.vcenter",
		     "Cvlasnikod.left=w_sifvlaod.right+20",
		     
		     "l_sifvlado.top=l_sifvlaod.bottom+10",
		     "l_sifvlado.left=form.left+20",
		     "w_sifvlado.vcenter=l_sifvlado.vcenter",	
		     "w_sifvlado.right=w_sifraiod.right",	
		     "Cvlasnikdo.vcenter=l_sifvlado.vcenter",
		     "Cvlasnikdo.left=w_sifvlado.right+20",
		     		    
		     "l_statusod.top=l_sifvlado.bottom+10",
		     "l_statusod.left=form.left+20",
		     "w_statusod.vcenter=l_statusod.vcenter",	
		     "w_statusod.right=w_sifraiod.right",
		     
		     "l_statusdo.top=l_statusod.bottom+10",
		     "l_statusdo.left=form.left+20",
		     "w_statusdo.vcenter=l_statusdo.vcenter",	
		     "w_statusdo.right=w_sifraiod.right",
		     
		     "l_uvjet.top=l_statusdo.bottom+10",
		     "l_uvjet.left=form.left+20",
		     "w_uvjet.vcenter=l_uvjet.vcenter",
		     "w_uvjet.left=w_sifraiod.left",
		     
		     "lb_sifrainv.top=l_uvjet.bottom+10",
		     "lb_sifrainv.left=form.left+20",
		     "b_sifrainv.vcenter=lb_sifrainv.vcenter",
		     "b_sifrainv.right=w_sifraiod.right",
		    
		     "lb_nazinv.top=lb_sifrainv.bottom+10",
		     "lb_nazinv.left=form.left+20",
		     "b_nazinv.vcenter=lb_nazinv.vcenter",
		     "b_nazinv.right=w_sifraiod.right",

		     "lb_sifplan.top=lb_nazinv.bottom+10",
		     "lb_sifplan.left=form.left+20",
		     "b_sifplan.vcenter=lb_sifplan.vcenter",
		     "b_sifplan.right=w_sifraiod.right",
		     
		     "lb_vlasnik.top=lb_sifplan.bottom+10",
		     "lb_vlasnik.left=form.left+20",
		     "b_vlasnik.vcenter=lb_vlasnik.vcenter",
		     "b_vlasnik.right=w_sifraiod.right",
		     
		     "lb_datum.top=lb_vlasnik.bottom+10",
		     "lb_datum.left=form.left+20",
		     "b_datum.vcenter=lb_datum.vcenter",
		     "b_datum.right=w_sifraiod.right",
		     		     
		     "por.bottom=wok.top-4",		    
		     "por.hcenter=form.hcenter",
		     
		     "wok.bottom=form.bottom-8",
		     "wok.left=form.left+200",
		     "whelp.bottom=wok.bottom",
		     "whelp.top=wok.top",
		     "whelp.left=wok.right+20",
		     };
		 
		 // Constraint strings place every row label at form.left+20 and 10 pixels under the row
		 // above. Fields are right-aligned to w_sifraiod's right edge, and each combo sits 20
		 // pixels right of its field. The OK and help buttons are anchored to the bottom, with the
		 // message panel 4 pixels above OK.
		 XmFormLayout mfm = new XmFormLayout(constraints); 
		 mfm.setDebug(false);
		 
		 textControlsPane.setLayout( mfm );
		 // Preferred size only; main_1 sets the actual frame size to 600 by 500.
		 textControlsPane.setPreferredSize( new java.awt.Dimension( 300,300) ); 
		 
         // The names passed to add are the identifiers used in the constraint strings above, so
         // renaming a component means changing both places.
         textControlsPane.add("l_sifraiod", l_sifraiod); 
		 textControlsPane.add("w_sifraiod", w_sifraiod);
		 textControlsPane.add("Csifinvod",Csifinvod);
         textControlsPane.add("l_sifraido", l_sifraido); 
		 textControlsPane.add("w_sifraido", w_sifraido);
		 textControlsPane.add("Csifinvdo",Csifinvdo);
         textControlsPane.add("l_sifplanod", l_sifplanod); 
		 textControlsPane.add("w_sifplanod", w_sifplanod);
		 textControlsPane.add("Csifplaod",Csifplaod);
         textControlsPane.add("l_sifplando", l_sifplando); 
		 textControlsPane.add("w_sifplando", w_sifplando);
		 textControlsPane.add("Csifplado",Csifplado);
         textControlsPane.add("l_sifvlaod", l_sifvlaod); 
		 textControlsPane.add("w_sifvlaod", w_sifvlaod);
		 textControlsPane.add("Cvlasnikod",Cvlasnikod);
         textControlsPane.add("l_sifvlado", l_sifvlado); 
		 textControlsPane.add("w_sifvlado", w_sifvlado);
		 textControlsPane.add("Cvlasnikdo",Cvlasnikdo);
         textControlsPane.add("l_statusod", l_statusod); 
		 textControlsPane.add("w_statusod", w_statusod);

		 textControlsPane.add("l_statusdo", l_statusdo); 
		 textControlsPane.add("w_statusdo", w_statusdo);		 		 
		 
         textControlsPane.add("l_uvjet", l_uvjet); 
		 textControlsPane.add("w_uvjet", w_uvjet);
	
		 textControlsPane.add("lb_sifrainv",lb_sifrainv);
		 textControlsPane.add("b_sifrainv",b_sifrainv);
		 textControlsPane.add("lb_nazinv",lb_nazinv);
		 textControlsPane.add("b_nazinv",b_nazinv);
		 textControlsPane.add("lb_sifplan",lb_sifplan);
		 textControlsPane.add("b_sifplan",b_sifplan);
		 textControlsPane.add("lb_vlasnik",lb_vlasnik);
		 textControlsPane.add("b_vlasnik",b_vlasnik);
		 textControlsPane.add("lb_datum",lb_datum);
		 textControlsPane.add("b_datum",b_datum);
		 
		 textControlsPane.add("por",por);
		 textControlsPane.add("whelp",whelp);
		 textControlsPane.add("wok",wok);

		 
		 setContentPane( textControlsPane );

	   
	}

	/**
	 * The buttons use their own anonymous listeners; this ActionListener method does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
			 
	}

	/**
	 * Returns the field's numeric value rounded to a whole number as text, for use in SQL; a value
	 * of 12.6 gives "13" and 99999999 gives "99999999". A null or non-numeric value gives "0".
	 */
	private static String brojPolja(JFormattedTextField polje) {
		Object v = polje.getValue();
		if (v instanceof Number)
			return String.valueOf(Math.round(((Number) v).doubleValue()));
		return "0";
	}
	
	 /**
	  * Re-reads args and config into this instance and opens its own connection. It then builds
	  * and shows a separate In04p01_6 frame. The window listener closes both this instance's con
	  * and the shown frame's.
	  */
	 public  void main_1( String[] args, In04p01 prnt ) {
		 
         // Same seven-entry requirement on args as the constructor.
         p_poduzece=(String) args[0];
  	     p_nivo    =(String) args[1];
	     p_skladiste=(String) args[2]; 
	     p_trgovina =(String) args[3]; 
	     p_godina   =(String) args[4]; 	
         p_status   =(String) args[5];
         p_operater =(String) args[6];
		 try {
	         IniXml.IniXml();

	       } catch ( Exception ep ) {
	    	 ep.printStackTrace();		    	   
	       } 
   		 helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		 pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		 acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		 dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		 dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		 dbUser = IniXml.opcije.get("dbUser", "N/A");
		 dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
		 sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf" ;
		
 	     
		try {
	    	 
	         String databaseDriverName = dbDriver;
			 Class.forName(databaseDriverName).newInstance();
			 // An existing connection, such as the one the constructor opened, is closed before a
			 // new one replaces it, so it is not left open.
			 if (con != null) con.close();
			 con = DriverManager.getConnection( dbUrl, dbUser, dbPassword  );
			
		    } catch (Exception sqle) {
			   	 sqle.printStackTrace();
			   	 System.out.println(sqle.getMessage());
		    }

		 
		 try {
		 
		 // The new frame's constructor opens yet another connection, separate from this instance's
		 // con.
		 frame = new In04p01_6(args, prnt);
		 frame.addWindowListener(new WindowAdapter() {
		     public void windowClosing(WindowEvent e) {
		 		// Closes both the shown frame's connection and this instance's; each close has its
		 		// own catch, so a failure in the first still lets the second run.
		 		try {
					((In04p01_6) e.getWindow()).con.close();
			    } catch (Exception sqle) {
				   	 	sqle.printStackTrace();
				   	 	System.out.println(sqle.getMessage());
			        } 
		 		try {
					con.close();
			    } catch (Exception sqle) {
				   	 	sqle.printStackTrace();
				   	 	System.out.println(sqle.getMessage());
			        } 
		     }
		     // Repeats the close steps when the frame is disposed without a closing event, as OK
		     // does. Closing an already closed JDBC connection is a no-op.
		     public void windowClosed(WindowEvent e) {
		    	 windowClosing(e);
		     }
		 });
		
		 // Size is set before centering and showing, so Fun.center works on the final 600 by 500
		 // bounds.
		 frame.setSize(600, 500);
		 Fun.center(frame);

		 frame.setVisible(true);
		 
		 } catch (Exception sqle) {
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
		 }
	}
	 /**
	  * Builds one instance, which opens a connection, then calls main_1 on it. main_1 replaces
	  * that connection and shows a second instance; any exception is printed.
	  */
	 public static void main( String[] args, In04p01 prnt ) {
		    
		 try {
				In04p01_6 m = new In04p01_6( args,  prnt  );
			    m.main_1( args, prnt  );
		    } catch ( Exception sqle ) {
			       sqle.printStackTrace();
			       System.out.println(sqle.getMessage());
		    }	
			
	}
		
}
