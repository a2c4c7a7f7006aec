/*
 * Shows a form with a range of partner codes and a municipality code, then prints a public-service
 * usage statement for the selected partners. The constructor first loads settings through IniXml,
 * opens a JDBC connection kept in con, and then builds the widgets. On print, the caller's context
 * and the field values are packed into one array, checked with Autorizacija, and passed to
 * Fu09p02_1.main only if the check returns true. XmFormLayout places each component by the name
 * given to add, so those names must match the names in the constraints array.
 */
package hr.obradex.fu.fu09p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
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
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Fu09p02 extends  MyJFrame   implements ActionListener {
	private NumberFormat cijeli_brojevi;
	/**
	 * Used as the base name of the help PDF, and the same text is sent as par[6] when printing.
	 */
	String w_prghelp = "Fu09p02";  // za Help
	
  // varijable koje se dobivaju iz INI-ja:
	String  helpDirectory       	= "";
	String  databaseDirectory   	= "";
	String  sNameOfPdf            = "";
	String  acrobatpath       	= "";
	String  pdfDirectory       	= "";
	String  dbDriver       	      = "";
	String  dbUrl       	        = "";
	String  dbUser       	        = "";
	String  dbPassword            = "";
	Connection con;
  String dateFormat         	  = "";	
	String  p_poduzece            = "0";
	String  p_nivo                = "0";
	String  p_skladiste           = "0";
	String  p_trgovina            = "0";
	String  p_godina              = "0";
	String  p_status              = "0";
	String  p_operater            = "";
	int     p_sifpart						      = 0;
	String  p_opcina              = "0";
	JLabel     poruka;
	String   werrmsg = "";
	JFormattedTextField w_godina, w_sifpart_od, w_sifpart_do,w_opcina;
	Tpartner_Combo Csifpartod, Csifpartdo;
	Topcine_Combo Copcine;
	JButton   wok;
	/**
	 * Holds this frame so the anonymous listeners can use it as the parent of the error dialog.
	 */
	Fu09p02 f1; 
	String tip_ugovora = "0";
	
	public Fu09p02(String[] args ) {
		// args must have at least nine elements or this line throws before the frame is built.
		// args[8] equal to "1" picks the Višnjan title suffix, and any other value picks Poreč.
		super.setTitle("Štampa izjave o načinu korištenja javne usluge - pravne osobe"+(args[8].compareTo("1")==0?" - Višnjan":" - Poreč")) ;
    f1 = this;
    setSize(600, 300);
    Fun.center (this);
    p_poduzece              = args[0];  
    p_nivo                  = args[1];  
    p_skladiste             = args[2];  
    p_trgovina              = args[3];  
    p_godina                = args[4];  
    p_status                = args[5];  
    // args[6] and args[7] are skipped. args[8] is the same value that chose the title, and it is
    // later forwarded as par[10].
    p_opcina                = args[8];  
    try {
  	  // If loading fails, the stack trace is printed and construction goes on to read the options
  	  // anyway.
  	  IniXml.IniXml();
  	} catch (Exception ep)  {
  	    ep.printStackTrace();
  	}
    // The second argument of each get is the default, which is "N/A" for every key except
    // dateFormat.
    helpDirectory  		    = IniXml.opcije.get( "helpDirectory",      "N/A" );
    databaseDirectory  	    = IniXml.opcije.get( "databaseDirectory",  "N/A" );
    pdfDirectory  	        = IniXml.opcije.get( "pdfDirectory",       "N/A" );
    acrobatpath     	    = IniXml.opcije.get( "acrobatpath",        "N/A" );
    dbDriver     	        = IniXml.opcije.get( "dbDriver",        "N/A" );
    dbUrl     	            = IniXml.opcije.get( "dbUrl",        "N/A" );
    dbUser     	            = IniXml.opcije.get( "dbUser",        "N/A" );
    dbPassword     	        = IniXml.opcije.get( "dbPassword",        "N/A" );
    dateFormat              = IniXml.opcije.get( "dateFormat",        "dd/MM/yyyy" );
    // spajanje na bazu
		try {
      String databaseDriverName = dbDriver;
      // The driver class is loaded by name before connecting. If either step fails, the error is
      // printed and con stays null.
      Class.forName( databaseDriverName ).newInstance();
      con = DriverManager.getConnection( dbUrl, dbUser ,dbPassword);
		} catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
		}
		
		cijeli_brojevi = NumberFormat.getIntegerInstance(); 
		cijeli_brojevi.setGroupingUsed(false);
		  DecimalFormat fiznos = new DecimalFormat("#####0.00");
		  fiznos.setGroupingUsed(true);
	    // Both patterns have no decimals, so the code fields show whole numbers only.
	    DecimalFormat f_sifra = new DecimalFormat("#####0");
	    DecimalFormat fopcina = new DecimalFormat("###0");
      JLabel  l_opcina       = new JLabel("Za općinu");
      JLabel  l_od_part       = new JLabel("Od partnera");
      JLabel  l_do_part       = new JLabel("Do partnera");
      w_sifpart_od = new JFormattedTextField(f_sifra);
      w_sifpart_do = new JFormattedTextField(f_sifra);
      w_opcina    = new JFormattedTextField(fopcina);
      l_opcina.setLabelFor(w_opcina);
      l_od_part.setLabelFor(w_sifpart_od);
      l_do_part.setLabelFor(w_sifpart_do);
      // The start value 1 and the end value 999999 select every partner code of up to six digits
      // by default.
      w_sifpart_od.setValue(new Integer(1));
      w_sifpart_do.setValue(new Integer(999999));
      w_opcina.setValue(new Integer(348));
    // Each combo is tied to its text field, and the partner combos also receive the company value
    // args[0].
    Csifpartod = new Tpartner_Combo(w_sifpart_od, 15   , args[0]);
    Csifpartdo = new Tpartner_Combo(w_sifpart_do, 15   , args[0]);
    Copcine    = new Topcine_Combo(w_opcina, 15   );
    w_opcina.setToolTipText("Za općinu");
    w_sifpart_od.setToolTipText("Od partnera");
    w_sifpart_do.setToolTipText("Do partnera");
    poruka       = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    JPanel  textControlsPane = new JPanel();
    wok         = new  stampa3_button();
    wok.setFocusPainted(false);
    wok.setBorderPainted(false);
    wok.setMnemonic(KeyEvent.VK_S);
    JButton 	whelp     = new  help_button();
    whelp.setFocusPainted(false);
    whelp.setBorderPainted(false);
    whelp.setMnemonic(KeyEvent.VK_H);
wok.addActionListener(new ActionListener() {	
  public void actionPerformed(ActionEvent e) {
      poruka.setText(" ");
      // The array has thirteen slots. Indexes 11 and 12 stay empty strings.
      String par[]={"", "", "", "", "", "" , "", "", "", "", "",  "",""};
      par[0]=p_poduzece;
      par[1]=p_nivo;
      par[2]=p_skladiste;
      par[3]=p_trgovina;
      par[4]=p_godina;
      par[5]=p_status;
      par[6]="Fu09p02";
      // The values are taken as displayed text, not as parsed numbers. With the defaults, par[7]
      // is "1", par[8] is "999999" and par[9] is "348".
      par[7]=w_sifpart_od.getText().trim(); 
      par[8]=w_sifpart_do.getText().trim(); 
      par[9]=w_opcina.getText().trim();
      par[10]=p_opcina; // za varijable ovisne o Poreč-Višnjan
      // The whole array goes to the check, and the same array goes on to Fu09p02_1.main, so both
      // see identical values.
      boolean bAutor=Autorizacija.Autorizacija(par);
      if (bAutor) {
        Fu09p02_1.main(par);
      } else {
        Fun.ErrDialog(f1, "Niste autorizirani");
      }
	  }
});
whelp.addActionListener(new  ActionListener ()    {
	public void  actionPerformed(ActionEvent  A)   {
	  String[] ppp=new String[1];
	  // The path is built from the help directory, for example "N/A/Fu09p02.pdf" when the option
	  // was missing.
	  ppp[0]  =  helpDirectory+"/"+w_prghelp + ".pdf";
	  try {    Fun.run(ppp);    } catch (Exception e) {e.printStackTrace();}
	}
});
	
		// Closing the window closes the shared connection. If con is null, the resulting
		// NullPointerException is caught and printed like any other close error.
		f1.addWindowListener(new WindowAdapter() {
       public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
        
      } 
     }); 
     JPanel por =new JPanel();
     por.setLayout(new GridLayout());
     por.add(poruka);
     por.setPreferredSize(new Dimension(590,20));
     JPanel p=new JPanel();
     // A plain JPanel uses FlowLayout, which ignores the BorderLayout constraint, so the two
     // buttons sit side by side.
     p.add(wok,BorderLayout.CENTER);
     p.add(whelp,BorderLayout.CENTER); 
    // Each code field runs from 10 to 70 px right of the "Od partnera" label, making it 60 px
    // wide. Each combo starts 10 px after its field and is 250 px wide. The rows are stacked 16 px
    // and 20 px apart.
    String constraints[] =
    	{
    	
    	"l_od_part.top=form.top+30"
    	,"l_od_part.left=form.left+60"
		, "w_od_part.left=l_od_part.right+10"
		, "w_od_part.right=l_od_part.right+70"
		, "w_od_part.vcenter=l_od_part.vcenter"
		, "Csifpartod.vcenter=l_od_part.vcenter"
		, "Csifpartod.left=w_od_part.right+10"
		, "Csifpartod.right=Csifpartod.left+250"
		, "l_do_part.top=l_od_part.bottom+16"
     	, "l_do_part.left=l_od_part.left"
		, "w_do_part.left=w_od_part.left"
		, "w_do_part.right=l_od_part.right+70"
		, "w_do_part.vcenter=l_do_part.vcenter"
		, "Csifpartdo.vcenter=l_do_part.vcenter"
		, "Csifpartdo.left=w_do_part.right+10"
		, "Csifpartdo.right=Csifpartdo.left+250"
     	, "l_opcina.top=l_do_part.bottom+20"
     	, "l_opcina.left=l_od_part.left"
		, "w_opcina.left=w_od_part.left"
		, "w_opcina.right=l_od_part.right+70"
		, "w_opcina.vcenter=l_opcina.vcenter"
		, "Copcine.vcenter=l_opcina.vcenter"
		, "Copcine.left=w_do_part.right+10"
		, "Copcine.right=Copcine.left+250"
		, "por.top=Copcine.bottom+15" // poruka 
		, "por.hcenter=form.hcenter" // poruka   
		, "p.left=form.left"
		, "p.right=form.right"
		, "p.top=por.bottom+3" // stisni gumb, gumb za help    	
      };
      // The constraints take effect only through the names given to textControlsPane.add below,
      // for example "w_od_part" for w_sifpart_od.
      XmFormLayout mfm=new XmFormLayout(constraints);  mfm.setDebug(false);
      textControlsPane.setLayout(mfm);
      textControlsPane.setPreferredSize(new Dimension(300, 300));
      textControlsPane.add("l_od_part",     l_od_part );
      textControlsPane.add("w_od_part",     w_sifpart_od );
      textControlsPane.add("Csifpartod",    Csifpartod );
      textControlsPane.add("l_do_part",     l_do_part );	
      textControlsPane.add("w_do_part",     w_sifpart_do );
      textControlsPane.add("Csifpartdo",    Csifpartdo );	
      textControlsPane.add("l_opcina",      l_opcina ); 
      textControlsPane.add("w_opcina",      w_opcina ); 
      textControlsPane.add("Copcine",        Copcine  ); 
      textControlsPane.add("por",     por );
      textControlsPane.add("p",          p );
      setContentPane(textControlsPane);
	
	}
	
  /**
   * Both buttons use their own anonymous listeners, so this method has no effect on them.
   */
  public void actionPerformed(ActionEvent e) {
  }  
	
    /**
     * args must follow the layout read by the constructor, with context values in indexes 0–5 and
     * the municipality flag in index 8. The frame becomes visible only after the connection
     * attempt has finished.
     */
    public static void main (String[] args) {
    	  JFrame frame = new Fu09p02 (args);   
        frame.setVisible (true);
    }	
}
