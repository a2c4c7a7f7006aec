/*
 * Builds a Swing form that collects the parameters for listing OS records by RJ and by konto, then
 * hands them to Os20p18_1. The constructor takes seven values from args, loads settings through
 * IniXml and opens a JDBC connection. It then calls read_chk, which sets w_konto8 from table tchk,
 * before it builds the konto fields, because w_konto8 picks their mask length. Components are
 * placed by name with XmFormLayout. The Štampa button packs the form values into a 20-slot string
 * array for Os20p18_1. Closing the window, or pressing Izlaz, closes the shared connection and
 * disposes the frame.
 */
package hr.obradex.os.os20p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

// Listanje OSa po RJ i po kontima
public class Os20p18 extends MyJFrame {
  // globalne varijable
  String w_prghelp = "Os20p18";

  /**
   * Used only by the help button, which builds the path helpDirectory/Os20p18.pdf from it.
   */
  String helpDirectory = ""; // Directory gdje se nalaze HELP fileovi
  String databaseDirectory = ""; // Directory gdje se nalazi baza
  String sNameOfPdf = "";  // Naziv PDF izvjestaja
  String acrobatpath = "";  // Putanja do programa acrobat.exe
    String pdfDirectory = "";  // Putanja do pdf izvjestaja


  // defaulti
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";

  // varijable - baza
  public Connection con;

  /**
   * Inner listeners need this reference, because inside an anonymous ActionListener the keyword
   * this means the listener, not the window.
   */
  JFrame frame; // da mogu zadati u sebe (this za ActionListener nije)

  // parametri
  String p_poduzece = "0";
  String p_nivo     = "0";
  String p_skladiste= "0";
  String p_trgovina = "0";
  String p_godina   = "0";
  String p_status   = "0";
  String p_operater = "";

  JLabel poruka;

  /**
   * Stays 0 unless read_chk finds a tchk row. A value of 0 gives a six-character konto mask, and
   * any other value gives eight. It is also passed on as par[9].
   */
  public int w_konto8 = 0;

  JFormattedTextField w_rjod, w_rjdo, w_kontood,w_kontodo;
  public Torgjed_Combo Corgjedod,Corgjeddo;
  public Tkontpl_Combo Ckontplod;
  public Tkontpl_Combo Ckontpldo;

  JFormattedTextField w_mm; // do mjeseca

  private JRadioButton button1;
  private JRadioButton button2;
  private JRadioButton button3;
  private JRadioButton button4;
  private JRadioButton button5;

  JCheckBox b_barcod;


  public Os20p18 (String[] args) {
	// naslov forme
	super.setTitle("Listanje OSa po RJ i po kontima");
        
	frame = this;
	// args must hold at least seven elements in this fixed order, or an
	// ArrayIndexOutOfBoundsException stops construction. The same seven values go unchanged into
	// par[0] to par[6].
	p_poduzece = args[0];
	p_nivo     = args[1];
	p_skladiste= args[2];
	p_trgovina = args[3];
	p_godina   = args[4];
	p_status   = args[5];
	p_operater = args[6];

	try {
	  // A failure here is only printed, and construction goes on to read whatever IniXml.opcije
	  // holds.
	  IniXml.IniXml();
	}  catch (Exception ep) {ep.printStackTrace();}


	helpDirectory    = IniXml.opcije.get ("helpDirectory", "N/A");
	databaseDirectory = IniXml.opcije.get ("databaseDirectory", "N/A");
        pdfDirectory    = IniXml.opcije.get ("pdfDirectory", "N/A");
	acrobatpath     = IniXml.opcije.get ("acrobatpath", "N/A");
	dbDriver        = IniXml.opcije.get ("dbDriver", "N/A");
        dbUrl             = IniXml.opcije.get ("dbUrl", "N/A");
        dbUser            = IniXml.opcije.get ("dbUser", "N/A");
        dbPassword        = IniXml.opcije.get ("dbPassword", "N/A");
        // Unlike the other settings, dateFormat falls back to dd/MM/yyyy instead of N/A.
        dateFormat        = IniXml.opcije.get ("dateFormat", "dd/MM/yyyy");


	// otvaranje baze
        try {
          String databaseDriverName = dbDriver;
          // The driver class named in the settings is loaded before connecting. If loading or
          // connecting fails, the error is printed and con stays null, so read_chk's query fails
          // and is caught, leaving w_konto8 at 0.
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
         }
          catch (Exception sqle)  {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
          }


	// kada je exit aplikacije
	addWindowListener(new WindowAdapter() {
	  public void windowClosing(WindowEvent e) {
            try {
              // Exceptions from close are ignored, including when con is null, so dispose still
              // runs.
              con.close();
            } catch (Exception E1) {}
	    dispose();
	  }
	});

        // Must run before the konto MaskFormatter is built below, since the mask length depends on
        // w_konto8.
        read_chk(); // treba mi w_konto8
	// definiranje komponenti
	DecimalFormat f_num4 = new DecimalFormat("#0");


        MaskFormatter f_konto = null;
        // Each * accepts any character. The eight-character mask is replaced by a six-character
        // one when w_konto8 is 0, so a six-digit konto setting allows six characters per field.
        try{ f_konto=new MaskFormatter("********"); if ( w_konto8 == 0 )  f_konto =new MaskFormatter("******");
        }catch (ParseException e1) {}

	// polja za unos
        w_rjod   = new JFormattedTextField (f_num4);
        w_rjdo   = new JFormattedTextField (f_num4);
        w_kontood= new JFormattedTextField (f_konto);
        w_kontodo= new JFormattedTextField (f_konto);

        // Each combo is created with its text field, so the typed value and the combo refer to the
        // same input. Both RJ combos receive p_poduzece, and both konto combos below also receive
        // p_godina.
        Corgjedod= new  Torgjed_Combo(w_rjod, 15, p_poduzece, 40);
        Corgjeddo= new  Torgjed_Combo(w_rjdo, 15, p_poduzece, 40);

        Ckontplod =new Tkontpl_Combo(w_kontood,   p_poduzece,p_godina,   "2" );         
        Ckontpldo =new Tkontpl_Combo(w_kontodo,   p_poduzece,p_godina,   "2" );

	// editbox
        w_mm = new JFormattedTextField (f_num4);

	// radio buttons
        button1 = new JRadioButton("\u0160ifri", true);
        button2 = new JRadioButton("Nazivu", false);
        button3 = new JRadioButton("Sva", false);
        button4 = new JRadioButton("Aktivna", true);
        button5 = new JRadioButton("Prodana/rashod.", false);


	b_barcod = new JCheckBox();
	b_barcod.setSelected (false);

	// The default RJ range 0 to 9999 is sent as par[13] and par[14] if the user leaves it
	// unchanged.
	w_rjod.setValue(new Integer(0));
	w_rjdo.setValue(new Integer(9999));


        // Default konto bounds 00000000 and 99999999 form the widest range. They become par[7] and
        // par[8] after trimming.
        w_kontood.setValue(new String("00000000"));
        w_kontodo.setValue(new String("99999999"));

        // The default 0 is sent as text in par[10].
        w_mm.setValue(new Integer(0));

	JLabel l_rjod = new JLabel(Fun.Convert("Od rj"));
	JLabel l_rjdo = new JLabel(Fun.Convert("Do rj"));
	JLabel l_kontood = new JLabel(Fun.Convert("Od konta"));
	JLabel l_kontodo = new JLabel(Fun.Convert("do konta"));
	JLabel l_mm = new JLabel(Fun.Convert("Do mjeseca"));
	JLabel l_barcod = new JLabel("Barkod umjesto iznosa?");


	// povezivanje labela i komponenti
	l_rjod.setLabelFor(w_rjod);
	l_rjdo.setLabelFor(w_rjdo);
	l_kontood.setLabelFor(w_kontood);
	l_kontodo.setLabelFor(w_kontodo);
	l_mm.setLabelFor(w_mm);
	l_barcod.setLabelFor(b_barcod);

	// Two independent groups. button1 and button2 choose the sort, sent as par[11]; button3,
	// button4 and button5 choose the status filter, sent as par[12]. The initial selections,
	// button1 and button4, yield par[11]="0" and par[12]="1".
	ButtonGroup group = new ButtonGroup();
        group.add( button1 );
        group.add( button2 );

	ButtonGroup group1 = new ButtonGroup();
        group1.add( button3 );
        group1.add( button4 );
        group1.add( button5 );


	// tool tip
	w_rjod.setToolTipText("Radna jedinica");
	w_rjdo.setToolTipText("Radna jedinica");
	w_kontood.setToolTipText("Od konta");
	w_kontodo.setToolTipText("Do konta");
	w_mm.setToolTipText("Do mjeseca");
	b_barcod.setToolTipText("\u0160tampaj barkod umjesto iznosa.");


	// postavljanje duzine komponenti
	w_rjod.setColumns(4);
	w_rjdo.setColumns(4);
        w_kontood.setColumns(6);
        w_kontodo.setColumns(6);
        w_mm.setColumns(2);

	// postavljanje poruka
	poruka = new JLabel("                                       ");
	// poruka starts as blank spaces and is reset to a blank after each print.
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.green.darker());
	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	JPanel por = new JPanel();
	por.setLayout(new GridLayout());
	por.add(poruka);
	// postavljanje duzine komponenti
	por.setPreferredSize(new Dimension(520,20));

	// definiranje akcija
	JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
	JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
	JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
	whelp.setMnemonic(KeyEvent.VK_P);
	wizlaz.setMnemonic(KeyEvent.VK_I);
	wstampa.setMnemonic(KeyEvent.VK_T);

	// panel u kojega stavljamo komponente
	JPanel textControlsPane = new JPanel();

	// ubacivanje komponenti
	String constraints[] = { "l_rjod.top=form.top+20",
				 "l_rjod.left=form.left+20",
				 "w_rjod.top=l_rjod.top" ,
				 "w_rjod.left=w_mm.left" ,
                                 "Corgjedod.top=l_rjod.top" ,
                                 "Corgjedod.left=Ckontplod.left" ,
                                 "Corgjedod.right=Ckontplod.right" ,
				 "l_rjdo.top=l_rjod.bottom+12",
				 "l_rjdo.left=l_rjod.left",
				 "w_rjdo.top=l_rjdo.top" ,
				 "w_rjdo.left=w_rjod.left" ,
                                 "Corgjeddo.top=l_rjdo.top" ,
                                 "Corgjeddo.left=Ckontplod.left" ,
                                 "Corgjeddo.right=Ckontplod.right" ,
				 "l_kontood.top=l_rjdo.bottom+12",
				 "l_kontood.left=l_rjod.left",
				 "w_kontood.top=l_kontood.top" ,
				 "w_kontood.left=w_rjod.left" ,
                                 "Ckontplod.top=l_kontood.top" ,
                                 "Ckontplod.left=w_kontood.right+8" ,
                                 "Ckontplod.right=form.right-20",
				 "l_kontodo.top=l_kontood.bottom+12",
				 "l_kontodo.left=l_kontood.left",
				 "w_kontodo.top=l_kontodo.top" ,
				 "w_kontodo.left=w_kontood.left" ,
                                 "Ckontpldo.top=l_kontodo.top" ,
                                 "Ckontpldo.left=Ckontplod.left" ,
                                 "Ckontpldo.right=Ckontplod.right" ,
				 "l_mm.top=l_kontodo.bottom+12",
				 "l_mm.left=l_kontood.left",
				 "w_mm.top=l_mm.top",
				 "w_mm.left=l_mm.right+8",
				 "button1.top=l_kontodo.bottom+16",
				 "button1.hcenter=form.hcenter-30",
				 "button2.top=button1.top" ,
				 "button2.left=button1.right+33" ,
				 "button3.top=button1.bottom+12",
				 "button3.hcenter=form.hcenter-135",
				 "button4.top=button3.top",
				 "button4.left=button3.right+45" ,
				 "button5.top=button3.top",
				 "button5.left=button4.right+35" ,
				 "b_barcod.top=button3.bottom+12" ,
				 "b_barcod.left=button3.left" ,
				 "l_barcod.vcenter=b_barcod.vcenter" ,
				 "l_barcod.left=b_barcod.right+8" ,
				 "por.bottom=wizlaz.top-4" ,
				 "por.hcenter=form.hcenter" ,
				 "wizlaz.bottom=form.bottom-8",
 				 "wizlaz.hcenter=form.hcenter",
	                         "wstampa.bottom=wizlaz.bottom" ,
	                         "wstampa.top=wizlaz.top" ,
	                         "wstampa.right=wizlaz.left-4" ,
	                         "whelp.bottom=wizlaz.bottom" ,
	                         "whelp.top=wizlaz.top" ,
					 "whelp.left=wizlaz.right+4" };

	// XmFormLayout resolves the constraint strings by the names given to add below. Each name in
	// the constraints must match one of those add names exactly, for example "w_mm", which
	// w_rjod's left edge refers to.
	XmFormLayout mfm = new XmFormLayout ( constraints ) ;
	textControlsPane.setLayout ( mfm ) ;

	textControlsPane.add("l_rjod",l_rjod);
	textControlsPane.add("w_rjod",w_rjod);
	textControlsPane.add("Corgjedod",Corgjedod);
	textControlsPane.add("l_rjdo",l_rjdo);
	textControlsPane.add("w_rjdo",w_rjdo);
	textControlsPane.add("Corgjeddo",Corgjeddo);
	textControlsPane.add("l_kontood",l_kontood);
	textControlsPane.add("w_kontood",w_kontood);
	textControlsPane.add("Ckontplod",Ckontplod);
	textControlsPane.add("l_kontodo",l_kontodo);
	textControlsPane.add("w_kontodo",w_kontodo);
	textControlsPane.add("Ckontpldo",Ckontpldo);
	textControlsPane.add("l_mm",l_mm);
	textControlsPane.add("w_mm",w_mm);
	textControlsPane.add("button1",button1);
	textControlsPane.add("button2",button2);
	textControlsPane.add("button3",button3);
	textControlsPane.add("button4",button4);
	textControlsPane.add("button5",button5);
	textControlsPane.add("l_barcod",l_barcod);
	textControlsPane.add("b_barcod",b_barcod);
	textControlsPane.add("por",por);
	textControlsPane.add("wstampa",wstampa);
	textControlsPane.add("wizlaz",wizlaz);
	textControlsPane.add("whelp",whelp);

	// akcije
        wstampa.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
			// Every slot starts as "0". Only par[0] to par[15] are filled below, so par[16] to
			// par[19] always stay "0".
			String par[] = {"0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0" };
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			try {
			par[6] = p_operater;
			// Text is trimmed, so the konto bounds are passed without surrounding spaces.
			par[7] = w_kontood.getText().trim();
			par[8] = w_kontodo.getText().trim();
			// w_konto8 is forwarded as text so the receiving program gets the same konto-length
			// setting.
			par[9]  = w_konto8 +"";
			par[10] = w_mm.getText().trim(); // do mjeseca

                        // Each group has exactly one selected button, so par[11] and par[12] each
                        // get a single value. For example, with Nazivu, Prodana/rashod. and the
                        // barcode box all chosen, par[11]="1", par[12]="2" and par[15]="1".
                        if (button1.isSelected())  par[11] = "0"; // sifri
                        if (button2.isSelected())  par[11] = "1"; // nazivu

			if (button3.isSelected()) 	par[12] = "0"; // sva stanja
                        if (button4.isSelected()) 	par[12] = "1"; // aktivna stanja
                        if (button5.isSelected()) 	par[12] = "2"; // prodana/rashodovana


		  	par[13] = w_rjod.getText().trim();
		  	par[14] = w_rjdo.getText().trim();

                        if (b_barcod.isSelected())	par[15] = "1";
 	               	else				par[15] = "0";

    		       	// A BMException raised in this block is shown to the user in an error dialog.
    		       	// Any other exception is only printed.
    		       	Os20p18_1 myprg = new Os20p18_1(par);
    		       	try {
    		       	  myprg.wait(1);
    		       	} catch (Exception E) {}
    		       	// Clears the message label once the report program has been started.
    		       	poruka.setText(Fun.Convert(" ")); //kad ispise parametre
    		     } catch (BMException ep) {
    		       Fun.ErrDialog(frame, ep.getMessage()); }
    		     catch (Exception ex) {ex.printStackTrace();}

          }
        });

	// zavrsetak  ----------------------------------------------
	wizlaz.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) {
	  // Hides the frame, then sends WINDOW_CLOSING so the windowClosing handler closes the
	  // connection and disposes the window. Both steps run later on the event thread.
	  SwingUtilities.invokeLater(new Runnable() {
		 public void run() {
	       	  frame.setVisible(false); //you can't see me!
	   	  frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		 }
	   });
  	  }
        });

	// help
        whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
              String ppp[];
              ppp = new String[1];
              // Builds the help PDF path from helpDirectory and w_prghelp, e.g.
              // helpDirectory/Os20p18.pdf, and passes it to Fun.run as a one-element array.
              ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
              try {
                  Fun.run(ppp);
              } catch (Exception ep) {ep.printStackTrace();}
          }
        });

	// EOF akcije/

	// postavljanje textControlsPane panela na frejm
	setContentPane(textControlsPane);

	// proracun dimenzija
	setSize(560,340);
	// Centres the 560 by 340 window; its size is set first so the centring uses the final
	// dimensions.
	Fun.center (this);

	// prikazivanje korisniku
	setVisible(true);
    }

 	
/**
 * Selects tchk rows for p_poduzece whose program is Gk01p01, sorted by the first three columns.
 * Only the first row is read, and its fifth column is parsed as an int into w_konto8. With no row,
 * w_konto8 keeps its value. A query error or non-numeric value is printed and leaves it unchanged
 * as well. The method returns true in every case, and the constructor ignores the result.
 */
private boolean read_chk () {
    try {

     String sql=""; 
     sql= "select * from tchk where  poduzece     = "+p_poduzece +
         " and program  = 'Gk01p01' " + 
         " order by 1,2,3 ";

    Statement stmt_read=con.createStatement();
    ResultSet rs =stmt_read.executeQuery(sql);
    if ( rs.next()  ) w_konto8 = Integer.parseInt( rs.getString(5) );
    rs.close();
   stmt_read.close();
   }
   catch (Exception sqle)  {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
   }
return (true) ;
}



  // glavna rutina
  public static void main(String[] args) {
    // The constructor already makes the window visible, so the call below only repeats that.
    Os20p18 m = new Os20p18(args);
    m.setVisible(true);
  }

}
