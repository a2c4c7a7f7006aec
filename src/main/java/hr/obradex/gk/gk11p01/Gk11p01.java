/*
 * Builds a Swing form that collects a symbol, a journal number and a booking date, then starts the
 * opening-balance transfer into the year after p_godina. The constructor reads seven positional
 * arguments, loads settings through IniXml, opens the JDBC connection kept in con, and lays out
 * the form with named XmFormLayout constraints. Pressing the transfer button first runs
 * ctrl_postoji on that connection. Only if no matching tdnev row exists does it pack the values
 * into an array and pass them, with this frame, to Gk11p01_1, which reports back through the
 * shared poruka label.
 */
package hr.obradex.gk.gk11p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tsimbol_ComboGk;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Gk11p01
extends MyJFrame 
implements ActionListener
{

  /**
   * Base name of the help PDF, opened as helpDirectory/Gk11p01.pdf by the help button.
   */
  public String w_prghelp      = "Gk11p01" ;

  public String helpDirectory      = "";
  public String databaseDirectory  = "";
  public String sNameOfPdf         = "";
  public String acrobatpath        = "";
  public String pdfDirectory       = "";
  public String dbDriver           = "";
  public String dbUrl              = "";
  public String dbUser             = "";
  public String dbPassword         = "";
	 String dateFormat           = "";


  /**
   * Shared by ctrl_postoji and both close handlers; it stays null if loading the driver or
   * connecting fails, because that error is only printed.
   */
  public Connection con ;
  public String naziv_liste="Temeljnica_PS";


  /**
   * Kept for the anonymous listeners, which pass it to Gk11p01_1 so that class can write to
   * poruka.
   */
  Gk11p01 frame ;


  /**
   * Copied from the command-line arguments; p_godina is the source year, and the target year used
   * below is always p_godina + 1.
   */
  public String p_poduzece="0";
  public String p_nivo="0";
  public String p_skladiste="0";
  public String p_trgovina="0";
  public String p_godina="0";
  public String p_status="0";
  public String p_operater="";

  protected JLabel    poruka;

  public Tsimbol_ComboGk Csimbol;
  public Tkonto_ComboSk Ckonto;

  private JFormattedTextField w_simbol;
  private JFormattedTextField w_temelj;

  private JFormattedTextField w_datumk;
  private JCheckBox b_opis;
  


    public Gk11p01(String[] args) {
        super.setTitle("Kreiranje temeljnice po\u010detnog stanja - GK");
      frame = this ;


      // At least seven arguments are needed in this order; fewer throws
      // ArrayIndexOutOfBoundsException, which main catches and reports as "Error in main".
      p_poduzece  = args[ 0];
      p_nivo      = args[ 1];
      p_skladiste = args[ 2];
      p_trgovina  = args[ 3];
      p_godina    = args[ 4];
      p_status    = args[ 5];
      p_operater  = args[ 6];
      
    try {
	IniXml. IniXml();
    } catch (Exception ep) {
	ep.printStackTrace();
    };
    
      helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
      dbDriver           = IniXml.opcije.get("dbDriver","N/A");
      dbUrl              = IniXml.opcije.get("dbUrl","N/A");
      dbUser             = IniXml.opcije.get("dbUser","N/A");
      dbPassword         = IniXml.opcije.get("dbPassword","N/A");

	// The same pattern formats the booking-date field and the string handed to Gk11p01_1, which
	// parses it back using the same setting.
	dateFormat              = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

      
    sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";

    try {
			 String databaseDriverName = dbDriver;
			 Class.forName(databaseDriverName).newInstance();
       con = DriverManager. getConnection(dbUrl, dbUser, dbPassword);
       
       
       }
      catch ( Exception sqle ) {
				sqle. printStackTrace();
				System. out. println(sqle. getMessage());
			}

     addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          try {
            con.close();
          } catch ( Exception sqle ) {
            sqle. printStackTrace();
            System. out. println(sqle. getMessage());
          }
        }
      });

      DecimalFormat  simbol  = new DecimalFormat("#0");
      DecimalFormat  temelj  = new DecimalFormat("###0");
      w_simbol = new JFormattedTextField( simbol );
      w_temelj = new JFormattedTextField( temelj );
      w_datumk = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      b_opis   = new JCheckBox();


      Csimbol = new Tsimbol_ComboGk(w_simbol,15, p_poduzece);


			w_simbol.setValue(new Integer(1));
			w_temelj.setValue(new Integer(1));

      java.util.Calendar cal = java.util.GregorianCalendar. getInstance();

			// Defaults the booking date to 1 January of the following year, so p_godina "2023"
			// gives 1 January 2024. A non-numeric p_godina throws NumberFormatException here.
			int godina = Integer. parseInt(p_godina) + 1;
			cal. set(godina,0,1);
      w_datumk. setValue(cal. getTime()) ;



      JLabel l_simbol = new JLabel(Fun.Convert("Simbol"));
      JLabel l_temelj = new JLabel(Fun.Convert("Temeljnica"));
      JLabel l_datumk = new JLabel(Fun.Convert("Datum knji\u017eenja"));

      l_simbol.setLabelFor(w_simbol);
      l_temelj.setLabelFor(w_temelj);
      l_datumk.setLabelFor(w_datumk);

      w_simbol.setToolTipText(Fun.Convert("[ifra simbola =1"));
      w_temelj.setToolTipText(Fun.Convert("Broj temeljnice=1"));
      w_datumk.setToolTipText(Fun.Convert("Datum knji\u017eenja"));

      w_simbol.setColumns(2);
      w_temelj.setColumns(4);
      w_datumk.setColumns(6);
 

      poruka = new JLabel("                                       ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.green. darker());
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(490, 60));


      JButton wstampa    = new JButton(Fun.Convert( "Prijenos"));
      JButton wizlaz     = new JButton(Fun.Convert( "Izlaz"));
      JButton whelp      = new JButton(Fun.Convert( "Pomo\u0107"));

      whelp.setMnemonic   (KeyEvent.VK_P);
      wizlaz.setMnemonic  (KeyEvent.VK_I);
      wstampa.setMnemonic (KeyEvent.VK_T);


      // Lay out the text controls and the labels.
      JPanel textControlsPane = new JPanel();
      // Each constraint ties an edge of a named component to another component or to the form.
      // w_simbol and w_temelj copy w_datumk.left, so all three fields share a left edge 30 pixels
      // right of l_temelj. The buttons are placed relative to wizlaz, which is centered at the
      // bottom.
      String[] constraints = { "l_simbol.top=form.top+20",
                               "l_simbol.left=form.left+20",
                               "w_simbol.vcenter=l_simbol.vcenter",
                               "w_simbol.left=w_datumk.left",
                               "Csimbol.vcenter=l_simbol.vcenter",
                               "Csimbol.left=w_simbol.right+8",
                               "Csimbol.right=form.right-20",
                               "l_temelj.top=l_simbol.bottom+12",
                               "l_temelj.left=l_simbol.left",
                               "w_temelj.vcenter=l_temelj.vcenter",
                               "w_temelj.left=w_datumk.left",
                               "l_datumk.top=l_temelj.bottom+12",
                               "l_datumk.left=l_temelj.left"  ,
                               "w_datumk.vcenter=l_datumk.vcenter",
                               "w_datumk.left=l_temelj.right+30",

                               "por.bottom=wizlaz.top-4",
                               "por.hcenter=form.hcenter",

                               "wizlaz.bottom=form.bottom-8",
                               "wizlaz.hcenter=form.hcenter",

                               "wstampa.bottom=wizlaz.bottom",
                               "wstampa.top=wizlaz.top",
                               "wstampa.right=wizlaz.left-4",


                               "whelp.bottom=wizlaz.bottom",
                               "whelp.top=wizlaz.top",
                               "whelp.left=wizlaz.right+4"
                               };

      XmFormLayout mfm = new XmFormLayout( constraints );
      mfm.setDebug( false );
      textControlsPane.setLayout( mfm );

      // These names must match the ones used in the constraints array, or the layout cannot place
      // the component.
      textControlsPane.add( "w_simbol",    w_simbol );
      textControlsPane.add( "w_temelj",    w_temelj );
      textControlsPane.add( "w_datumk",    w_datumk );

      textControlsPane.add( "Csimbol",     Csimbol   );


      textControlsPane.add( "l_datumk",    l_datumk );
      textControlsPane.add( "l_simbol",    l_simbol );
      textControlsPane.add( "l_temelj",    l_temelj );

      textControlsPane.add( "por",         por);
      textControlsPane.add( "wstampa",     wstampa );
      textControlsPane.add( "wizlaz",      wizlaz  );
      textControlsPane.add( "whelp",       whelp    );

      wstampa.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent  e){

	poruka.setText(" ");

	if (ctrl_postoji()){


	    // Only indexes 0 to 10 are filled and read by Gk11p01_1. par[9] is the date re-formatted
	    // with dateFormat, and par[10] is "1" or "0" from the checkbox.
	    String[] par={"0","0","0","0","0","0","0","0","0","0","0","0","0"};

	    par[0] = p_poduzece;
	    par[1] = p_nivo;
	    par[2] = p_skladiste;
	    par[3] = p_trgovina;             
	    par[4] = p_godina;
	    par[5] = p_status;
	    try {
		par[6]=p_operater;
		par[7]=w_simbol.getText().trim();
		par[8]=w_temelj.getText().trim();
		par[9]=Fun.FormatDate((Date)w_datumk.getValue(),dateFormat);
		if(b_opis.isSelected()) par[10]="1";
		else                    par[10]="0";
                                     
		// The constructor runs the whole transfer synchronously on the event thread, so the window
		// waits until it returns. A BMException from it lands in the catch below and is only
		// printed.
		Gk11p01_1 m = new Gk11p01_1(par,frame);
		try{
		      m.wait(100);
                }catch(Exception e1){}
	    } catch(Exception ex) {
                    ex.printStackTrace();
	    };
        }
     }
    }); 


      wizlaz.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent  e){
      setVisible(false);
      try { con.close(); } catch (Exception e1) {}
      dispose();
     }
   });


      whelp.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent  event){
	        
          // Fun.run receives the help PDF path as a one-element argument array.
          String[]  ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
	  try {
   	    Fun.run(ppp);
	  } catch(Exception e){e.printStackTrace();}  	  	
        }
     });

     // Put everything together.
     setContentPane(textControlsPane);

     setSize(500,230);
     Fun.center(this);
     setVisible(true);

   } 


    /**
     * Returns true only when tdnev has no row for this company, the target year, the entered
     * symbol and journal number, and the booking date. An existing row, or any error, puts a red
     * message on poruka and returns false.
     */
    private boolean ctrl_postoji()
    {

	try {

	    
	    String novi_datum;
	    try {
	    String ddd = w_datumk.getText();  // Date
	    // Reads the date text by position: characters 0–2 are the day, 3–5 the month and the rest
	    // the year, so it expects a day-first layout such as dd/MM/yyyy. For example, "01/01/2024"
	    // becomes "2024-01-01", the form java.sql.Date.valueOf needs. Shorter text throws, and the
	    // method returns false.
	    String dday = ddd.substring(0,2);
	    String dmonth = ddd.substring(3,5);
	    String dyear = ddd.substring(6);
	    novi_datum = dyear+"-"+dmonth+"-"+dday;
	    } catch(Exception sqlf) {
		System.out.println(sqlf);
		return false;
	    }
	    String sql  =  "select * from tdnev " +
            "where         poduzece =  ?"  +
          "  AND   godina   =  ?"  +
          "  AND   simbol   =  ?"  +
          "  AND   nalog    =  ?" + 
	  "  AND   dknjiz   = ? ";

	PreparedStatement stmt_read = con. prepareStatement(sql);
	stmt_read. setInt(1, Integer.parseInt(p_poduzece));
	stmt_read. setInt(2, Integer.parseInt(p_godina) + 1);
	// Non-numeric symbol or journal text throws NumberFormatException, which the outer catch turns
	// into the generic error message.
	stmt_read. setInt(3, Integer.parseInt(w_simbol.getText().trim()));
	stmt_read. setInt(4, Integer.parseInt(w_temelj.getText().trim()));
	stmt_read. setDate(5, java.sql.Date.valueOf(novi_datum));
	ResultSet rs = stmt_read. executeQuery();

	// A single matching row is enough to block the transfer.
	if (rs. next() ){

              poruka.setForeground(Color.red);
	      poruka.setText("<html><center>"+ "Temeljnica po\u010detnog stanja sa datumom "+novi_datum+" je ve\u0107 proknji\u017eena!<br>" +"\u017delite li ponoviti prijenos, potrebno je prvo vratiti i obrisati temeljnicu po\u010detnog stanja u godini prijave " + (Integer.parseInt(p_godina) + 1 )  + "! </html>"); 

	      w_simbol.requestFocus();
              stmt_read. close();
	      return false;
        }

        stmt_read. close();
	return true;

    } catch ( Exception sqle ) {
	sqle. printStackTrace();
        System. out. println(sqle. getMessage());
			poruka. setForeground(Color.RED);
			poruka. setText("Gre\u0161ka kod kontrole postojanja po\u010detnog stanja");
        return false;
    }

  }


    /**
     * Required by ActionListener, but the buttons use their own anonymous listeners, so this does
     * nothing.
     */
    public void actionPerformed(ActionEvent e) {


   } 

// Main method to create frame and its GUI.

   public static void main( String[] args ) {


	try {

	   Gk11p01 ttf = new Gk11p01(args);
           ttf. setVisible(true);

	}   

	    catch ( Exception e ) {
			e. printStackTrace();
			System. out. println("Error in main");
	    }
    }



}
