/*
 * Collects the options for the animal vaccination report (a date range and a warehouse range) in a
 * Swing form and starts the report class Vt34p01_10 with them. The constructor reads eight
 * positional arguments, loads settings through IniXml, opens a JDBC connection and builds the
 * fields, lookup combos and buttons. It then places them with XmFormLayout, which matches each
 * component to its constraint strings by the name it is added under. Pressing OK packs the context
 * and field texts into a 20-slot string array and calls Vt34p01_10.main. The export handler sets
 * the bcsv/outFile pair first, and closing the window closes the connection.
 */
package hr.obradex.vt.vt34p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tskladis_Combo;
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
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * <p>Naslov: 34 - CIJEPLJENJA ŽIVOTINJA </p>
 * <p>Opis:  <br>Popuna parametara za ispis</p>
 */


public class Vt34p01_1 extends MyJFrame {
	// parametri

    public  String w_prghelp     = "Vt33p01_1";
    /**
     * Joined with "/", w_prghelp and ".pdf" to form the path that the help button opens.
     */
    public  String helpDirectory = "";
    public  String databaseDirectory="";
    public  String sNameOfPdf="";
    public  String acrobatpath="";
    public  String pdfDirectory="";
    public  String dbDriver = "";
    public  String dbUrl = "";
    public  String dbUser = "";
    public  String dbPassword = "";
    /**
     * Opened in the constructor and closed in windowClosing; if the connection attempt throws, it
     * stays null and the close fails silently.
     */
    public  Connection con;
    /**
     * Pattern for both date fields; "dd/MM/yyyy" is passed as the fallback for a missing setting.
     */
    public  String dateFormat = "";

    // Parametri
    public String p_poduzece = "0";
    /**
     * Filled from args[0] to args[7] in the constructor; p_poduzece and p_godina are later given
     * to Integer.parseInt, so they must hold whole numbers.
     */
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String p_sifra = "";

	/**
	 * Status line under the form: dark green at start and after export, red after a report run.
	 */
	JLabel poruka;
	/**
	 * Self-reference, because inside the anonymous listeners this names the listener, not the
	 * frame.
	 */
	Vt34p01_1 frame;
	String werrmsg = "";

	// Komponente
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifskla_got;
	public JFormattedTextField w_sifskla_vp;
	public JFormattedTextField w_grupa_got;
	public JFormattedTextField w_grupa_vp;

	public final Tskladis_Combo Csifskla_got;
	public final Tskladis_Combo Csifskla_vp;
	public  Trobgrup_Combo      Cgrupa_got;
	public  Trobgrup_Combo      Cgrupa_vp;

	// Globalne varijable
	boolean bcsv=false;
	String outFile="";

	/**
	 * args must have at least eight elements, or an index exception ends construction.
	 */
	public Vt34p01_1(String[] args) {
		super.setTitle("34 - CIJEPLJENJA \u017dIVOTINJA");
		frame = this;
		// Ulazni argumenti
		this.p_poduzece = args[0];
		this.p_nivo = args[1];
		this.p_skladiste = args[2];
		this.p_trgovina = args[3];
		this.p_godina = args[4];
		this.p_status = args[5];
		this.p_operater = args[6];
		this.p_sifra = args[7];

		//inicijalizacija iz ini datoteke
		  try
		    {
		       // A load error is only printed, and the reads below still run.
		       IniXml.IniXml();
		    }
		   catch(Exception ep)
		   {ep.printStackTrace();}
		   helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
		   databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		   pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		   acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
		   dbDriver=IniXml.opcije.get("dbDriver", "N/A");
		   dbUrl=IniXml.opcije.get("dbUrl", "N/A");
		   dbUser=IniXml.opcije.get("dbUser", "N/A");
		   dbPassword=IniXml.opcije.get("dbPassword", "N/A");
		   dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		   //povezivanje na bazu
		   try{
		                    String databaseDriverName = dbDriver;
		                    // Loading the driver class by name lets DriverManager find it for the
		                    // getConnection call that follows.
		                    Class.forName(databaseDriverName).newInstance();
		                    this.con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		                } catch(Exception sqle ) {
		                    sqle.printStackTrace();
		                    System.out.println(sqle.getMessage() );
		                }
		//zatvaranje preko X linije
		this.addWindowListener(new WindowAdapter(){

		 // Runs on the title-bar close and on the event posted by the Izlaz button, so both paths
		 // release the connection; any exception is ignored.
		 public void windowClosing(WindowEvent e){
		        //close the connection
		        try{
		            con.close();
		        } catch(Exception e1 ) { }

      	}
	});

		this.setSize(500, 250);
		Fun.center(this);

   	  // Lokalni objekti
		DecimalFormat    f_sifskla = null;
		DecimalFormat    f_grupa = null;

	  // Inicijalizacije
		 f_sifskla     = new DecimalFormat("###0");
	        f_grupa         = new DecimalFormat("###0");

			w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		    w_sifskla_got = new JFormattedTextField(f_sifskla);
	        w_sifskla_vp  = new JFormattedTextField(f_sifskla);
	        w_grupa_got     = new JFormattedTextField(f_grupa);
	        w_grupa_vp      = new JFormattedTextField(f_grupa);



	        // Defaults: both dates today, warehouse range 1 to 9999, both group fields 0; the
	        // start date is replaced just below.
	        w_datumod.setValue(new Date());
	        w_datumdo.setValue(new Date());
	        w_sifskla_got.setValue(new Integer(1));
	        w_sifskla_vp.setValue(new Integer(9999));
	        w_grupa_got.setValue(new Integer(0));
	        w_grupa_vp.setValue(new Integer(0));

	       // pocetni datum je 1. sijecnja zadane godine
	       GregorianCalendar dod = new GregorianCalendar();
	    		      // Takes today's date from the end field and moves it to day 1 of month 0
	    		      // (January) of p_godina, keeping the time of day; for example, day 17 of
	    		      // month 5 with p_godina "2021" becomes day 1 of month 0 in 2021.
	    		      dod.setTime((Date) w_datumdo.getValue());
	      		      dod.set(GregorianCalendar.DATE,1);
	    	 		  dod.set(GregorianCalendar.MONTH,0);
				      dod.set(GregorianCalendar.YEAR,Integer.parseInt(p_godina));
			          Date odset = new Date();
	    		      odset.setTime(dod.getTimeInMillis());
	    		      w_datumod.setValue(odset);


	        // Each combo is bound to its text field and to the company number parsed from
	        // p_poduzece.
	        Csifskla_got = new Tskladis_Combo(w_sifskla_got,15,Integer.parseInt(p_poduzece));
	        Csifskla_vp  = new Tskladis_Combo(w_sifskla_vp,15,Integer.parseInt(p_poduzece));
	        Cgrupa_got = new Trobgrup_Combo(w_grupa_got,15,Integer.parseInt(p_poduzece));
	        Cgrupa_vp  = new Trobgrup_Combo(w_grupa_vp,15,Integer.parseInt(p_poduzece));

		JLabel l_datumod    = new JLabel(Fun.Convert("Od datuma"));
        JLabel l_datumdo    = new JLabel(Fun.Convert("Do "));
		JLabel l_sifskla_got = new JLabel(Fun.Convert("Od skladi\u0161ta"));
	    JLabel l_sifskla_vp  = new JLabel(Fun.Convert("Do skladi\u0161ta"));

	    l_datumod.setLabelFor(w_datumod);
	    l_datumdo.setLabelFor(w_datumdo);
	    l_sifskla_got.setLabelFor(w_sifskla_got);
	    l_sifskla_vp.setLabelFor(w_sifskla_vp);

	    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
	    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
	    w_sifskla_got.setToolTipText(Fun.Convert("Od skladi\u0161ta"));
	    w_sifskla_vp.setToolTipText(Fun.Convert("Do skladi\u0161ta"));

	    w_grupa_got.setToolTipText(Fun.Convert("Vlastita proizvodnja  "));
	    w_grupa_vp.setToolTipText(Fun.Convert("Veleprodaja "));



	    w_datumod.setColumns(6);
	    w_datumdo.setColumns(6);
	    w_sifskla_got.setColumns(3);
	    w_sifskla_vp.setColumns(3);
	    w_grupa_got.setColumns(3);
	    w_grupa_vp.setColumns(3);


		w_datumod.requestFocusInWindow();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

	    JButton wok = new JButton("OK");
	    JButton wexport = new JButton(Fun.Convert("Export u CSV"));
	    JButton wcancel = new JButton(Fun.Convert("Clear"));
	    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
	    JButton whelp = new JButton(Fun.Convert("Pomo}"));

	   // Alt+O, C, I, H and E press OK, Clear, Izlaz, Help and Export.
	   wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_C);
	    wizlaz.setMnemonic(KeyEvent.VK_I);
	    whelp.setMnemonic(KeyEvent.VK_H);
		wexport.setMnemonic(KeyEvent.VK_E);

	   wok.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	      	 poruka.setText(" ");
	    	  if (ctrl_flds()) {
            	 // Twenty empty strings, so any slot the handler does not fill reaches the report
            	 // as "" rather than null.
            	 String par[] = { "","","","","","","","","","","","","","","","","","","","" };

            	 par[0] = p_poduzece;
            	 par[1] = p_nivo;
            	 par[2] = p_skladiste;
            	 par[3] = p_trgovina;
            	 par[4] = p_godina;
            	 par[5] = p_status;
            	 par[6] = "Vt33p01_1";

            	 try {
                     // getText returns the text as displayed, so dates go out in the dateFormat
                     // pattern and codes as plain digits; slots 6–7 hold the dates, 8–9 the
                     // warehouse range, 10–11 the groups and 12 the CSV path.
                     par[6] = w_datumod.getText();
                     par[7] = w_datumdo.getText();
                     par[8] = w_sifskla_got.getText() ;
                     par[9] = w_sifskla_vp.getText();
                     par[10] = w_grupa_got.getText();
                     par[11] = w_grupa_vp.getText();
                     if(bcsv==true) {
                     	par[12] = outFile;
                     } else {
                     	par[12] = "";
                     }
                     // Clearing here makes the export path apply to this single run only.
                     bcsv=false;

                  Fun.MyDebug("stampammmmmm!!!");
                  // The report runs inside this JVM through its static main, on the event thread,
                  // so the form waits until it returns.
                  Vt34p01_10 myprg = new Vt34p01_10();
                  myprg.main(par);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("   ") );
           	    } catch (Exception ep) {
                  ep.printStackTrace();
           	    }

             }
	      }
	    });
	    wcancel.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	      	clear_data();
	 	  }
	    });
	    wizlaz.addActionListener(new ActionListener() {
	     public void actionPerformed(ActionEvent e) {
          // Hides the frame, then posts WINDOW_CLOSING so the windowClosing listener closes the
          // connection; invokeLater runs this on the Swing event thread after the current event.
          Runnable finisher = new Runnable() {
          public void run() {
          frame.setVisible(false);              // hide frame
          frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
         }
      };

    SwingUtilities.invokeLater(finisher);  // on Swing thread finish things up

    }
	    });

	    whelp.addActionListener(new ActionListener(){
	    	public void actionPerformed(ActionEvent event) {
	    	             // Fun.run is given a one-element array holding the help PDF path.
	    	             String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
	    	             try
	    	             {
	                      Fun.run(ppp);
	    	             }
	    	             catch(Exception e)
	    	             {e.printStackTrace();}
	    	          }
	         });

	    wexport.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        // Proposes a file name "Rk" plus today's date as ddMMyy, then ".csv"; a null file name
	        // ends the handler without running the report.
	        FileDialog saveFile = new FileDialog(frame, Fun.Convert("Rekapitulacija na disketu"), FileDialog.SAVE);
	        saveFile.setDirectory("c:\\");
	        saveFile.setFile("Rk"+Fun.FormatDate(new Date(),"ddMMyy")+".csv");
	        if (saveFile.getFile() == null)
	          return;

	        outFile = saveFile.getDirectory() + saveFile.getFile();
	        bcsv = true;
	        // doClick runs the OK handler at once, which reads outFile while bcsv is true and then
	        // resets the flag.
	        wok.doClick();
	        poruka.setForeground(Color.green.darker());
            poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
	      }

	    });
	    // Hidden, so this handler can only be started by code; the OK button's layout constraint
	    // still refers to this button's left edge.
	    wexport.setVisible(false);

	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
		por.add(poruka);
		// The message strip is 590 pixels wide, wider than the 500-pixel frame, and is centred on
		// the form.
		por.setPreferredSize(new Dimension(590,20));

		// Each string ties an edge of a named component to the form or to another component, plus
		// a pixel offset; the buttons chain from wcancel, whose right edge sits 40 pixels right of
		// the form centre.
		String constraints[] = {
	                  "l_datumod.top=form.top+40",
	                  "l_datumod.left=form.left+80",
	                  "w_datumod.top=l_datumod.top",
	                  "w_datumod.left=l_datumod.right+20",

	                  "l_datumdo.top=l_datumod.top",
	                  "l_datumdo.left=w_datumod.right+20",
	                  "w_datumdo.top=l_datumod.top",
	                  "w_datumdo.left=l_datumdo.right+20",

	                  "l_sifskla_got.top=l_datumod.bottom+10",
				      "l_sifskla_got.left=form.left+20",
				      "w_sifskla_got.top=l_sifskla_got.top",
				      "w_sifskla_got.left=l_sifskla_got.right+20",
				      "Csifskla_got.top=w_sifskla_got.top",
				      "Csifskla_got.left=w_sifskla_got.right+20",

                 	  "l_sifskla_vp.top=l_sifskla_got.bottom+10",
				      "l_sifskla_vp.left=form.left+20",
				      "w_sifskla_vp.top=l_sifskla_vp.top",
				      "w_sifskla_vp.left=w_sifskla_got.left",
				      "Csifskla_vp.top=w_sifskla_vp.top",
				      "Csifskla_vp.left=w_sifskla_vp.right+20",


				      "por.bottom=wcancel.top-4",
				      "por.hcenter=form.hcenter",
				      "wok.bottom=form.bottom-8",
                 	  "wok.right=wexport.left-4",
                 	  "wexport.bottom=form.bottom-8",
                 	  "wexport.right=wcancel.left-4",
                      "wcancel.bottom=wok.bottom",
                      "wcancel.top=wok.top",
                      "wcancel.right=form.hcenter+40",
                      "wizlaz.bottom=wok.bottom",
                      "wizlaz.top=wok.top",
                      "wizlaz.left=wcancel.right+4",
                      "whelp.bottom=wok.bottom",
                      "whelp.top=wok.top",
                      "whelp.left=wizlaz.right+4" };

	    // Names in the constraints must match the keys used in the add calls below, or those
	    // components get no position.
	    XmFormLayout mfm = new XmFormLayout(constraints);

	    mfm.setDebug(false);
	    textControlsPane.setLayout(mfm);
	    // The frame size set earlier, not this preferred size, decides the visible window.
	    textControlsPane.setPreferredSize(new Dimension(300, 300));
	    textControlsPane.add("l_datumod", l_datumod);
	    textControlsPane.add("w_datumod", w_datumod);
	    textControlsPane.add("l_datumdo", l_datumdo);
	    textControlsPane.add("w_datumdo", w_datumdo);
	    textControlsPane.add("l_sifskla_got", l_sifskla_got);
	    textControlsPane.add("w_sifskla_got", w_sifskla_got);
	    textControlsPane.add("Csifskla_got", Csifskla_got);
	    textControlsPane.add("l_sifskla_vp", l_sifskla_vp);
	    textControlsPane.add("w_sifskla_vp", w_sifskla_vp);
	    textControlsPane.add("Csifskla_vp", Csifskla_vp);

	    textControlsPane.add("por", por);
	    textControlsPane.add("wcancel", wcancel);
	    textControlsPane.add("wizlaz", wizlaz);
	    textControlsPane.add("whelp", whelp);
	    textControlsPane.add("wok", wok);
	    textControlsPane.add("wexport", wexport);


		setContentPane(textControlsPane);
	}


	private boolean clear_data() {
		return true;
	}

	/**
	 * Returns true with no checks, so OK always goes on to build the parameters.
	 */
	private boolean ctrl_flds() {
  		  return true;
  	 }



 /**
  * Command-line entry; the eight positional values pass straight to the constructor.
  */
 public static void main(String[] args) {
		Vt34p01_1 frm = new Vt34p01_1(args);
		frm.setVisible(true);
	}

}
