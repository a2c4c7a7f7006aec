/*
 * Shows a Swing form that collects a from/to konto range, a "do mjeseca" month, a sort choice and
 * a status choice, then passes them with the seven startup parameters to Os20p17_1 when Štampa is
 * pressed. The constructor first reads settings through IniXml and opens a JDBC connection into
 * con, then calls read_chk. read_chk uses that connection to set w_konto8, and the konto input
 * masks are built only after that, so their width depends on it. The connection is shared by
 * read_chk and the window-closing listener, which closes it. Components are placed by XmFormLayout
 * using named constraint strings.
 */
package hr.obradex.os.os20p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkontpl_Combo;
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
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * The frame owns the database connection for its whole lifetime and keeps the caller's parameters
 * as strings so they can be forwarded unchanged.
 */
public class Os20p17 extends MyJFrame {
	String w_prghelp="Os20p17"; //sifra pomoci

	String helpDirectory ="";
	String databaseDirectory ="";
	String sNameOfPdf ="";
	String acrobatpath ="";
	String pdfDirectory ="";
	String dbDriver ="";
	String dbUrl ="";
	String dbUser ="";
	String dbPassword="";
	// xml tags
	String dateFormat ="";

	/**
	 * Stays null if loading the driver or connecting fails; read_chk then throws on
	 * createStatement, which is caught there.
	 */
	public Connection con;
	JFrame frame;

	// parametri
  String p_poduzece="0"; 
	String p_nivo="0";               // nivo korisnika 
	String p_skladiste="0";          // skladiste 
	String p_trgovina="0";           // trgovina ili pos na kojoj korisnik radi
	String p_godina="0";             // godina
	String p_status="0";             // status
	String p_operater="";            // operater - userid

  // ostale varijable
  JLabel poruka;

  /**
   * Zero selects a six-character konto mask and any other value an eight-character one; it is also
   * forwarded as par[9].
   */
  public int w_konto8=0;  // duljina konta

	// kontrole
	JFormattedTextField w_kontood;  // od konta
	JFormattedTextField w_kontodo;  // do konta
  public Tkontpl_Combo Ckontplod;   // od konta string
  public Tkontpl_Combo Ckontpldo;   // do konta string
	JFormattedTextField w_mm;       // do mjeseca
	private JRadioButton button1,button2; //sifra/naziv
	private JRadioButton button3,button4,button5; //sve,aktivna,prodana


	/**
	 * args must hold at least seven elements (poduzece, nivo, skladiste, trgovina, godina, status,
	 * operater in that order), otherwise indexing throws before the frame is built.
	 */
	public Os20p17( String[] args )
	{

		super.setTitle("Listanje OSa po kontima");
	  frame=this;

		// getting parameters
		p_poduzece= args[0];   
		p_nivo= args[1];              
		p_skladiste= args[2];          
		p_trgovina= args[3];           
		p_godina= args[4];             
		p_status= args[5];             
		p_operater= args[6];            

    // pročitati razne direktorije i parametre iz iniFile
    try{
			// A failure here is only printed, so construction goes on and the lookups below fall
			// back to their given defaults where opcije lacks a key.
			IniXml.IniXml();
		}catch( Exception ep ){
      ep.printStackTrace();
		}

		// direktoriji
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		// db connection info
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// date format
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // spajanje na bazu
    try{
      String databaseDriverName = dbDriver;
      // If dbDriver was left at its "N/A" default the class lookup fails, the catch prints it and
      // con stays null.
      Class.forName( databaseDriverName ).newInstance();         // DB. DRIVER! 

      con = DriverManager.getConnection( dbUrl, dbUser, dbPassword ); 
    }
    catch ( Exception sqle ){
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }

    // zatvaranje veze s bazom kod zatvaranja prozora
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // Any exception from close, including a null con, is swallowed so the window is still
        // disposed.
        try{
          con.close();
        }catch( Exception e1 ){/**/}
        dispose();
      }
    });

    // citanje duljine konta iz tchk
    read_chk();

		DecimalFormat f_num4 = new DecimalFormat("#0");  // cijeli broj bez decimala
		// Must follow read_chk: with w_konto8 = 0 the mask is six any-character positions,
		// otherwise eight; both fields share the same formatter.
		MaskFormatter f_konto=null;
	  try{
	  	f_konto = new MaskFormatter("********");
	  	if ( w_konto8 == 0 ){
	  		f_konto = new MaskFormatter("******");
	  	}
	  }catch(ParseException efe){}
		w_kontood = new JFormattedTextField(f_konto);
		w_kontodo = new JFormattedTextField(f_konto);
	  // Each combo is tied to its text field and receives the company and year, so both combos
	  // work on the same poduzece and godina as the rest of the form.
	  Ckontplod    = new Tkontpl_Combo(w_kontood,p_poduzece,p_godina,"2");
	  Ckontpldo    = new Tkontpl_Combo(w_kontodo,p_poduzece,p_godina,"2");
		
    w_mm = new JFormattedTextField(f_num4);
    // radio gumbi
    button1 = new JRadioButton("Šifri", true);
    button2 = new JRadioButton("Nazivu", false);
    button3 = new JRadioButton("Sva", false);
    button4 = new JRadioButton("Aktivna", true);
    button5 = new JRadioButton("Prodana/rashod.", false);

		// Defaults span the widest range: from an empty konto up to all nines.
		w_kontood.setValue(new String(""));    
		w_kontodo.setValue(new String("99999999"));    
		// w_mm uses the "#0" format, so it holds a whole number with no decimals; 0 is the
		// starting value.
		w_mm.setValue(new Integer(0));    

	  JLabel l_kontood = new JLabel( Fun.Convert("Od konta"));
	  JLabel l_kontodo = new JLabel( Fun.Convert("do konta"));
	  JLabel l_mm = new JLabel( Fun.Convert("Do mjeseca"));
		 l_kontood.setLabelFor(w_kontood);
	   l_kontodo.setLabelFor(w_kontodo);
	   l_mm.setLabelFor(w_mm);
      // Two independent groups: button1/button2 choose sort order and button3–button5 choose which
      // records; one of each is always selected.
      ButtonGroup group = new ButtonGroup();
       group.add(button1);
       group.add(button2);
      ButtonGroup group1 = new ButtonGroup();
       group1.add(button3);
       group1.add(button4);
       group1.add(button5);
				
    // dodjeljivanje toolTipova
	  w_kontood.setToolTipText("Od konta");    
	  w_kontodo.setToolTipText("Do konta");    
		w_mm.setToolTipText("Do mjeseca");
    // velicine
		w_kontood.setColumns(6);
		w_kontodo.setColumns(6);
		w_mm.setColumns(2);
  
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(  Color.green.darker() );
    poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0) );
  
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(520, 20));

    JButton wstampa = new JButton( Fun.Convert("Štampa"));
    JButton wizlaz = new JButton( Fun.Convert("Izlaz"));
    JButton whelp = new JButton( Fun.Convert("Pomoć"));
    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);    
    wstampa.setMnemonic(KeyEvent.VK_T);
 
    // Setting the layout manager of all the Widgets
    JPanel textControlsPane = new JPanel();
		// Each name on the left or right of a constraint must match a key passed to
		// textControlsPane.add below, or the component cannot be placed; e.g. w_kontood sits 20 px
		// to the right of its label and wizlaz 8 px above the form bottom.
		String[] constraints ={
				"l_kontood.top=form.top+20","l_kontood.left=form.left+20",
				"w_kontood.top=l_kontood.top","w_kontood.left=l_kontood.right+20",
				"Ckontplod.top=l_kontood.top","Ckontplod.left=w_kontood.right+20","Ckontplod.right=form.right-20",
				"l_kontodo.top=l_kontood.bottom+12","l_kontodo.left=l_kontood.left",
				"w_kontodo.top=l_kontodo.top","w_kontodo.left=w_kontood.left",
				"Ckontpldo.top=l_kontodo.top","Ckontpldo.left=Ckontplod.left","Ckontpldo.right=Ckontplod.right",
				"l_mm.top=l_kontodo.bottom+12","l_mm.left=l_kontood.left",
				"w_mm.top=l_mm.top","w_mm.left=w_kontood.left",
				"button1.top=l_kontodo.bottom+20","button1.hcenter=form.hcenter-30",
				"button2.top=button1.top","button2.left=button1.right+33",
				
				"button3.top=button1.bottom+16","button3.hcenter=form.hcenter-135",	 
				"button4.top=button3.top","button4.left=button3.right+45",
				"button5.top=button3.top","button5.left=button4.right+35",
				
				"por.bottom=wizlaz.top-4","por.hcenter=form.hcenter",					
				"wizlaz.bottom=form.bottom-8","wizlaz.hcenter=form.hcenter",					
				"wstampa.bottom=wizlaz.bottom","wstampa.top=wizlaz.top","wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom","whelp.top=wizlaz.top","whelp.left=wizlaz.right+4",
				};

		XmFormLayout mfm = new  XmFormLayout (constraints);
			textControlsPane.setLayout(mfm);
			textControlsPane.add("l_kontood", l_kontood);
			textControlsPane.add("w_kontood", w_kontood);
			textControlsPane.add("Ckontplod", Ckontplod);
			textControlsPane.add("l_kontodo", l_kontodo);
			textControlsPane.add("w_kontodo", w_kontodo);
			textControlsPane.add("Ckontpldo", Ckontpldo);
			textControlsPane.add("l_mm", l_mm);
			textControlsPane.add("w_mm", w_mm);
		  textControlsPane.add("button1", button1);
		  textControlsPane.add("button2", button2);
		  textControlsPane.add("button3", button3);
		  textControlsPane.add("button4", button4);
		  textControlsPane.add("button5", button5);
      textControlsPane.add("por",por);
      textControlsPane.add("wstampa",wstampa);
      textControlsPane.add("wizlaz",wizlaz);
      textControlsPane.add("whelp",whelp);

 	  wstampa.addActionListener( new ActionListener() {
 	    public void actionPerformed(ActionEvent e)  {

        // Seventeen slots default to "0"; only slots 0–12 are filled below, so 13–16 are always
        // sent as "0".
        String[] par={"0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0"};
        par[0] = p_poduzece;   
        par[1] = p_nivo;              
        par[2] = p_skladiste;          
        par[3] = p_trgovina;           
        par[4] = p_godina;             
        par[5] = p_status;             
      
	      try{
          par[6] = p_operater;            
          // MaskFormatter pads unfilled positions with its placeholder (a space by default), so
          // trim removes it: "1234  " becomes "1234".
          par[7]=w_kontood.getText().trim();
          par[8]=w_kontodo.getText().trim();
          par[9]=w_konto8+"";
          par[10]=w_mm.getText().trim();
          // Encoded choices: par[11] is "0" for Šifri, "1" for Nazivu; par[12] is "0" Sva, "1"
          // Aktivna, "2" Prodana. With the default selection this gives "0" and "1".
          if ( button1.isSelected() ) par[11]="0";
		      if ( button2.isSelected() ) par[11]="1";
          if ( button3.isSelected() ) par[12]="0";
		      if ( button4.isSelected() ) par[12]="1";
               if ( button5.isSelected() ) par[12]="2";
          
          // A BMException from the report is shown to the user in an error dialog; any other
          // exception is only printed.
          Os20p17_1 myprg = new Os20p17_1(par);
		      try { myprg.wait(1); } catch( Exception e1 ){}
          // Clears the status label after the report call returns.
          poruka.setText(Fun.Convert(" "));
        }catch( BMException ep ){
          Fun.ErrDialog(frame,ep.getMessage());
        }catch( Exception ex ){
          ex.printStackTrace();
        }

	    }
	  });
    
    // Hides the frame and then raises WINDOW_CLOSING, so the listener added earlier closes con and
    // disposes the window; invokeLater runs this on the event thread.
    wizlaz.addActionListener( new ActionListener() {
 	    public void actionPerformed(ActionEvent e)   {
	      SwingUtilities.invokeLater(new Runnable(){
	        public void run() {  
	        frame.setVisible(false);
	        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
	        }
	      } );                        
	    }
	  });

    //--------------------------------------------------
    whelp.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent A) {

        // Builds the help path from helpDirectory and w_prghelp, e.g.
        // "<helpDirectory>/Os20p17.pdf", and hands it to Fun.run as a one-element array.
        String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
        try{Fun.run(ppp);}catch( Exception e ){e.printStackTrace();}

      }
    });

    setContentPane(textControlsPane);
    // Fixed 560×250 window, centred before it is shown.
    setSize(560,250);
    Fun.center(this);
    setVisible(true);
  
  }// constructor

  //--------------------------------------------------
  //--------------------------------------------------
  // citanje duljine konta iz tchk
  
  private boolean read_chk(){    

    // p_poduzece is parsed to an int and embedded as a number, so a non-numeric value throws
    // NumberFormatException, which is caught and leaves w_konto8 at 0. Only rows for program
    // 'Gk01p01' are read, sorted by the first three columns, and only the first row is used. The
    // method always returns true, so callers learn nothing from the result.
    try{
      // poduzece se ugradjuje samo kao broj
      String sql="select * from tchk"
               + " where  poduzece     = "+Integer.parseInt(p_poduzece.trim())
               + " and program  = 'Gk01p01' "
               + " order by 1,2,3 ";

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      if( rs.next() ){

        // Column 5 of that first row is parsed as the length flag; e.g. "1" gives 1 and an
        // eight-character mask. If no row matches, w_konto8 keeps its initial 0.
        w_konto8 = Integer.parseInt(rs.getString(5));

      }

      rs.close();        
      stmt_read.close();
    }
    catch ( Exception sqle ){
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }

		return true;
  }

  //-----------------------------------------------------------------------//
  //-----------------------------------------------------------------------//
  // Main
  public static void main(String[] args){

    // main forwards the command-line arguments, which must follow the same seven-parameter order
    // as the constructor; the constructor already makes the frame visible.
    Os20p17 m = new Os20p17( args );
    m.setVisible(true);

  }
    
}
