/*
 * Builds a date-range form around seven command-line arguments, read from the INI options and a
 * JDBC connection opened in the constructor. The print button copies those arguments and the two
 * date texts into a 31-slot array and constructs Gk23p03_113 with it. The export handler asks for
 * a CSV path and remembers its directory per operator. It then raises the shared bcsv flag around
 * a programmatic click on the print button, so that the same array carries the path. The
 * connection is closed when the window closes or when the exit button is pressed.
 */
package hr.obradex.gk.gk23p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Gk23p03_112 extends MyJFrame implements ActionListener {

    /**
     * Serves as the base name of the help PDF and as the program key under which the export
     * directory is stored per operator.
     */
    String w_prghelp = "Gk23p03_112";


    String helpDirectory="";
    String databaseDirectory="";
    String sNameOfPdf = "";
    String acrobatpath="";
    String pdfDirectory="";
    String dbDriver="";
    String dbUrl="";
    String dbUser="";
    String dbPassword="";
    /**
     * Default dd/MM/yyyy applies when the INI option is absent; this pattern both parses and
     * displays the two date fields.
     */
    String dateFormat="";

    /**
     * Stays null if loading the driver or connecting fails, because those exceptions are only
     * printed and construction continues.
     */
    Connection con;
    String naziv_liste = "Rekapitulacija_poslovanja_";

    JFrame frame;
    String p_poduzece="0";
    String p_nivo="0";
    String p_skladiste="0";
    String p_trgovina="0";
    String p_godina="0";
    String p_status="0";
    String p_operater="";

    protected JLabel poruka;

    JFormattedTextField w_datumod;
    JFormattedTextField w_datumdo;

    /**
     * bcsv and outFile are shared state between the export handler, which sets them, and the print
     * handler, which reads them to fill par[18].
     */
    boolean bcsv=false;
    String outFile = "";
    
    JComboBox nivoCombo;

    /**
     * args needs at least seven elements in the order assigned below, or an
     * ArrayIndexOutOfBoundsException is thrown. args[4] must parse as an int, because the default
     * dates below call Integer.parseInt on it.
     */
    public Gk23p03_112(String[] args)  throws ParseException {
        super.setTitle("Rekapitulacija poslovanja (sa procjenom) za više godina");

        frame = this;

        // =============================
        // parametri
        // =============================
        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste= args[2];
        p_trgovina = args[3];
        p_godina   = args[4];         // godina
        p_status   = args[5];
        p_operater = args[6];

        // ===========================
        //  INI opcije (root elementi)
        // ===========================

        try {
            // A failure to load the options is only printed, so the window is still built with
            // whatever the option lookups below return.
            IniXml.IniXml();
        }
        catch (Exception ep) {
			ep.printStackTrace();
		}

        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver=IniXml.opcije.get("dbDriver","N/A");
        dbUrl=IniXml.opcije.get("dbUrl","N/A");
        dbUser=IniXml.opcije.get("dbUser","N/A");
        dbPassword=IniXml.opcije.get("dbPassword","N/A");
        dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

        // Plain concatenation with no separator: a pdfDirectory of /pdf/ gives
        // /pdf/Rekapitulacija_poslovanja_.pdf, so the directory option must end with its own
        // separator.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";


        // ---------------------------
        //
        // spajanje na bazu...
        //
        // ---------------------------

        try {
            String databaseDriverName = dbDriver;
            // Loading the class by name makes the configured JDBC driver available to
            // DriverManager before getConnection is called.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Closes the connection when the window is closed from its title bar. If con is null, the
        // resulting exception is caught and printed like any other.
        this.addWindowListener(
        	    new WindowAdapter(){
        	        public void windowClosing(WindowEvent e){
        	            try {
                            con.close();
                        }
                        catch (Exception sqle) {
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                        }
        	        }
        	    }
        	);

        // =============================
        // sam prozor
        // =============================

        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

        // default vrijednost za datumod i datumdo

        GregorianCalendar danas = new GregorianCalendar();
        GregorianCalendar ddo = new GregorianCalendar();

        // For the current year the end date is today. For any other year it is 30 August of that
        // year, since GregorianCalendar months are zero-based and 7 is August. The time of day
        // stays that of the moment the form was opened.
        if(danas.get(GregorianCalendar.YEAR) == Integer.parseInt(p_godina)) {
	        w_datumdo.setValue(new Date());
        }
        else {
        	ddo.set(GregorianCalendar.DAY_OF_MONTH,30);
        	ddo.set(GregorianCalendar.MONTH,7);
        	ddo.set(GregorianCalendar.YEAR,Integer.parseInt(p_godina));

       		Date doset = new Date();
       		doset.setTime((long)ddo.getTimeInMillis());
	        w_datumdo.setValue(doset);
        }

        // The start date is always 1 January of p_godina (month 0, day 1), again keeping the
        // current time of day.
        GregorianCalendar dod = new GregorianCalendar();

        dod.set(GregorianCalendar.DAY_OF_MONTH,1);
        dod.set(GregorianCalendar.MONTH,0);
        dod.set(GregorianCalendar.YEAR,Integer.parseInt(p_godina));

        Date odset = new Date();
        odset.setTime((long)dod.getTimeInMillis());
        w_datumod.setValue(odset);

        
        nivoCombo = new JComboBox();
		nivoCombo.addItem("3");
		nivoCombo.addItem("4");
		nivoCombo.addItem("5");
		nivoCombo.addItem("6");
		nivoCombo.setSelectedIndex(1);

		JLabel l_nivo = new JLabel(Fun.Convert("Kontrola na nivou"));
        l_nivo.setLabelFor(nivoCombo);

        JLabel l_datumod = new JLabel(Fun.Convert("Datum od"));
        JLabel l_datumdo = new JLabel(Fun.Convert(" do "));

        l_datumod.setLabelFor(w_datumod);
        l_datumdo.setLabelFor(w_datumdo);

        w_datumod.setToolTipText(Fun.Convert("Početni datum"));
        w_datumdo.setToolTipText(Fun.Convert("Završni datum"));

        // ---------------------
        //   tekst poruke
        // ---------------------

        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);

        // The run of spaces gives the label an initial preferred width before any message is set.
        poruka  = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        JPanel por= new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(490,20));


        //
        // buttoni
        //
        JButton wstampa = new JButton(Fun.Convert("Štampa"));
        JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        JButton whelp  = new JButton(Fun.Convert("Pomoć"));
        JButton wclear = new JButton(Fun.Convert("Obriši"));
        JButton wexport = new JButton(Fun.Convert("Export u CSV"));

        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);
        wclear.setMnemonic(KeyEvent.VK_O);

        JPanel textControlsPane = new JPanel();

        // Each constraint refers to components by the names later passed to textControlsPane.add,
        // so those names and these strings must match exactly.
        String[] constraints = {

            "l_datumod.top=form.top+20",
            "l_datumod.left=form.left+50",

            "w_datumod.top=l_datumod.top",
            "w_datumod.left=l_datumod.right+20",

            "l_datumdo.top=l_datumod.top" ,
            "l_datumdo.left=w_datumod.right+20",

            "w_datumdo.top=l_datumdo.top",
            "w_datumdo.left=l_datumdo.right+20",

            "por.bottom=wizlaz.top-4",
			"por.hcenter=form.hcenter",

            "wizlaz.bottom=form.bottom-8",
            "wizlaz.left=form.hcenter-50",

            "wstampa.bottom=wizlaz.bottom",
            "wstampa.top=wizlaz.top",
            "wstampa.right=wizlaz.left-4",

            "whelp.bottom=wizlaz.bottom",
            "whelp.top=wizlaz.top",
            "whelp.left=wizlaz.right+4",

        };

        XmFormLayout mfm = new XmFormLayout(constraints);

        textControlsPane.setLayout(mfm);
        textControlsPane.add("l_datumod",l_datumod);
        textControlsPane.add("w_datumod",w_datumod);
        textControlsPane.add("l_datumdo",l_datumdo);
        textControlsPane.add("w_datumdo",w_datumdo);
        textControlsPane.add("por",por);
        textControlsPane.add("wstampa",wstampa);
        textControlsPane.add("wizlaz",wizlaz);
        textControlsPane.add("whelp",whelp);


         // ---------------------
        //  Akcije za buttone
        // ---------------------

        wstampa.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                 // The array has 31 slots. Slots 0–6 repeat the constructor arguments, 12 and 13
                 // hold the date texts, and 18 holds the CSV path or an empty string; every other
                 // slot stays empty.
                 String[] par = {"","","","","","","","","","","","",
                                 "","","","","","","","","","","","",
                                 "","","","","","",""};

                 par[0] = p_poduzece;
                 par[1] = p_nivo;
                 par[2] = p_skladiste;
                 par[3] = p_trgovina;
                 par[4] = p_godina;
                 par[5] = p_status;
                 par[6] = p_operater;

                try {

                    // getText passes the text as shown in the field, formatted by dateFormat,
                    // rather than the parsed Date value.
                    par[12] = w_datumod.getText();
                    par[13] = w_datumdo.getText();

                    if(bcsv)
	                    par[18] = outFile;
                    else
	                    par[18] = "";
                    
                    // A BMException from this construction is shown to the user in an error dialog
                    // over this frame. Any other exception is only printed.
                    Gk23p03_113 myprg = new Gk23p03_113(par);

                    try {
                        myprg.wait(100);
                    }
                    catch (Exception e1) {}

                    	// Clears the message line once the print call has returned without a
                    	// BMException.
                    	poruka.setText(Fun.Convert(" "));
                }

                catch (BMException ep) {
                    Fun.ErrDialog(frame,ep.getMessage());
                }

                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        wizlaz.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Hides the window first, closes the connection only if one was opened, and then
                // releases the frame's resources.
                setVisible(false);
                try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
                dispose();
            }
        });

        whelp.addActionListener(new ActionListener()
        {
           public void actionPerformed(ActionEvent event)
           {
                // The help file path is helpDirectory, then a slash, then Gk23p03_112.pdf, passed
                // as the single element of the array given to Fun.run.
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
          	    try {
					Fun.run(ppp);
        	    } catch (Exception e) {
    				e.printStackTrace();
        	    }
          }
        });


        wclear.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                clear_all();
            }
        });

        wexport.addActionListener(new ActionListener()
		{
		 	public void actionPerformed(ActionEvent e)
		 	{
		 		FileDialog saveFile = new FileDialog(frame,Fun.Convert("Listanje ostvarenja plana"), FileDialog.SAVE);

		 		// Looks up the directory last saved for this operator and program. When that value
		 		// is empty after trimming, the dialog starts in c:\ instead.
		 		String defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir").trim();

		 		if(defdir.compareTo("") == 0) {
		 			defdir = "c:\\";
		 		}

		 		saveFile.setDirectory(defdir);
		 		// The suggested file name is ostv plus today's date as six digits (yyMMdd) plus
		 		// .csv.
		 		saveFile.setFile("ostv"+ Fun.FormatDate(new Date(),"yyMMdd") + ".csv" );
		 		// A FileDialog is modal, so setVisible(true) returns only after the user confirms
		 		// or cancels. The following setVisible(false) then hides it.
		 		saveFile.setVisible(true);
		 		saveFile.setVisible(false);

		 		// A null file name means the dialog was cancelled. In that case nothing is printed
		 		// and bcsv is left false.
		 		if(saveFile.getFile() == null)
		 			return;

		 		outFile = saveFile.getDirectory() + saveFile.getFile();

		 		// Stores the chosen directory so the next export from this program by the same
		 		// operator starts there.
		 		Fun.setUserProp(con, p_operater, w_prghelp, "savedir",saveFile.getDirectory());

		 		bcsv = true;
		 		// bcsv is set before doClick so the print handler puts outFile into par[18], and
		 		// reset after it, so a later Štampa in this window prints again.
		 		wstampa.doClick();
		 		bcsv = false;
		       	// doClick runs the print listener synchronously, so this message is set only after
		       	// that handler has returned.
		       	poruka.setForeground(Color.green.darker());
	            poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));

		 	}
		});


        setContentPane(textControlsPane);
        setSize(500,150);
        Fun.center(this);
        this.setVisible(true);
    }

    //
    //  POMOĆNE FUNKCIJE
    //
    private void clear_all()
    {
    	// Resets the range to 1 January of the current year through today. The constructor instead
    	// bases both dates on p_godina.
    	w_datumdo.setValue(new Date());

        GregorianCalendar dod = new GregorianCalendar();

        // Copies the date just placed in the end field, so the start date below falls in the same
        // year, then moves it to day 1 of month 0.
        dod.setTime((Date)w_datumdo.getValue());
        dod.set(GregorianCalendar.DAY_OF_MONTH,1);
        dod.set(GregorianCalendar.MONTH,0);

        Date odset = new Date();
        odset.setTime((long)dod.getTimeInMillis());
        w_datumod.setValue(odset);
    }


    /**
     * Left empty; every button reacts through its own anonymous listener registered in the
     * constructor.
     */
    public void actionPerformed(ActionEvent e)
    {
    }


    /**
     * The constructor already shows the window, so the setVisible call here has no further visible
     * effect.
     */
    public static void main(String [] args)  throws ParseException {

        Gk23p03_112 m = new Gk23p03_112(args);
        m.setVisible(true);
    }
}
