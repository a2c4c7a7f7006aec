/*
 * Builds a Swing window that collects the conditions for a daily hours specification: a date
 * range, a worker code range and an organisational unit range. It reads program settings through
 * IniXml and opens a JDBC connection in the constructor; the export handler uses that connection
 * to load and save the operator's directory, and the connection is closed when the window is
 * closing. The print button builds Od10p06_17 from GetParams(). The export button first picks a
 * CSV path, sets bcsv and outFile, then clicks print itself so that GetParams adds the path, and
 * reads bcsvok afterwards to learn whether printing finished.
 */
package hr.obradex.od.od10p06;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tradniko_Combo;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Od10p06_16 Dnevna specifikacija sati - uvjeti
 */
public class Od10p06_16 extends MyJFrame
    {
    /**
     * Set in the constructor; it stays null if loading the driver or connecting throws, and the
     * window is still built.
     */
    Connection  con;

    /**
     * Key under which the export directory is stored per operator, and also the base name of the
     * help PDF.
     */
    String      w_prghelp           = "Od10p06_16";


    /**
     * Filled from IniXml.opcije in the constructor; a missing key yields "undef", except
     * dateFormat, which falls back to dd/MM/yyyy.
     */
    String      helpDirectory       = "";
    String      databaseDirectory   = "";
    String      sNameOfPdf          = "";
    String      acrobatpath         = "";
    String      pdfDirectory        = "";
    String      dbDriver            = "";
    String      dbUrl               = "";
    String      dbUser              = "";
    String      dbPassword          = "";
    String      dateFormat          = "";


    JFrame      frame;


    /**
     * Copied from args[0] to args[6] and passed on unchanged as the first seven report parameters.
     */
    String      p_poduzece          = "0";
    String      p_nivo              = "0";
    String      p_skladiste         = "0";
    String      p_trgovina          = "0";
    String      p_godina            = "0";
    String      p_status            = "0";
    String      p_operater          = "";
    /**
     * Status line under the fields; the print handler blanks it and a successful export writes its
     * message into it.
     */
    JLabel      poruka;


    /**
     * Range bounds; the date fields parse with dateFormat and the code fields with the "###0"
     * number format.
     */
    JFormattedTextField             w_oddatum;
    JFormattedTextField             w_dodatum;
    JFormattedTextField             w_odsifrad;
    JFormattedTextField             w_dosifrad;

    JFormattedTextField             w_odmt;
    JFormattedTextField             w_domt;

    /**
     * Pickers bound to the worker code fields above and created with the company code.
     */
    Tradniko_Combo      Codsifrad;
    Tradniko_Combo      Cdosifrad;

    Torgjed_Combo       Codmt;
    Torgjed_Combo       Cdomt;


    /**
     * bcsv is true only while an export-triggered print runs; bcsvok is set by the print handler
     * when the report object was built, so the export handler knows whether to report success;
     * outFile holds the chosen CSV path.
     */
    boolean             bcsv                = false;
    boolean             bcsvok              = false;
    String              outFile             = "";














    /**
     * Konstruktor klase za crtanje prozora.
     */
    public Od10p06_16(String[] args)
        {




        super.setTitle("Dnevna specifikacija sati");

        // Kept so the anonymous listeners, where this means the listener, can use the window as a
        // dialog parent.
        frame = this;




        // Needs at least seven arguments; fewer throw ArrayIndexOutOfBoundsException before any
        // window is built.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];




        try
            {
            // A failure here is only printed, so the lookups below still run and fall back to
            // their defaults.
            IniXml.IniXml();
            }
        catch (Exception ep)
            {
            ep.printStackTrace();
            }

        helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
        acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
        dbDriver = IniXml.opcije.get("dbDriver", "undef");
        dbUrl = IniXml.opcije.get("dbUrl", "undef");
        dbUser = IniXml.opcije.get("dbUser", "undef");
        dbPassword = IniXml.opcije.get("dbPassword", "undef");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");




        // priklju/iti bazu
        try
            {
            String databaseDriverName = dbDriver;
            // Loading the driver class by name lets DriverManager find it for the URL below.
            Class.forName(databaseDriverName).newInstance();
            con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);

            }
        catch (Exception sqle)
            {
            // handle exception
            sqle.printStackTrace();
            // After a failed connection con stays null and the window still opens.
            System.out.println(sqle.getMessage());
            }


        // antiki/pacija klika na xix
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e)
                {
                try
                    {
                    // Any exception on close is ignored, including the one thrown when con is
                    // null.
                    con.close();
                    }
                catch (Exception e1)
                    {
                    }
                }
            });


        // No grouping separators, so a code such as 9999 is shown as 9999 and Fun.Str2Int gets
        // plain digits.
        DecimalFormat f_sifrad = new DecimalFormat("###0");
        DecimalFormat f_siforgj = new DecimalFormat("###0");





        w_oddatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_dodatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_odsifrad = new JFormattedTextField(f_sifrad);
        w_dosifrad = new JFormattedTextField(f_sifrad);
        w_odmt = new JFormattedTextField(f_siforgj);
        w_domt = new JFormattedTextField(f_siforgj);


        Codsifrad = new Tradniko_Combo(w_odsifrad,15,p_poduzece);
        Cdosifrad = new Tradniko_Combo(w_dosifrad,15,p_poduzece);

        Codmt = new Torgjed_Combo(w_odmt, 15,p_poduzece,50);
        Cdomt = new Torgjed_Combo(w_domt, 15,p_poduzece,50);

        


        // The default code ranges run from 0 to 9999, which fits the four-column fields.
        w_odsifrad.setValue( new Integer(0));
        w_dosifrad.setValue( new Integer(9999));
        w_odmt.setValue( new Integer(0));
        w_domt.setValue( new Integer(9999));

        // Both dates default to today, so the initial range is a single day.
        w_oddatum.setValue( new Date());
        w_dodatum.setValue( new Date());






        JLabel l_oddatum = new JLabel("Od datuma");
        JLabel l_dodatum = new JLabel("Do datuma");
        JLabel l_odsifrad = new JLabel(Fun.Convert("Od radnika"));
        JLabel l_dosifrad = new JLabel(Fun.Convert("Do radnika"));
        JLabel l_odmt = new JLabel("Od OJ");
        JLabel l_domt = new JLabel("Do OJ");

        l_oddatum.setLabelFor(w_oddatum);
        l_dodatum.setLabelFor(w_dodatum);
        l_odsifrad.setLabelFor(w_odsifrad);
        l_dosifrad.setLabelFor(w_dosifrad);
        l_odmt.setLabelFor(w_odmt);
        l_domt.setLabelFor(w_domt);




        w_oddatum.setToolTipText("Od datuma");
        w_dodatum.setToolTipText("Do datuma");
        w_odsifrad.setToolTipText("Od radnika");
        w_dosifrad.setToolTipText("Do radnika");
        w_odmt.setToolTipText("Od OJ");
        w_domt.setToolTipText("Do OJ");


        w_oddatum.setColumns(8);
        w_dodatum.setColumns(8);
        w_odsifrad.setColumns(4);
        w_dosifrad.setColumns(4);
        w_odmt.setColumns(4);
        w_domt.setColumns(4);




        // The blank text gives the label a starting width; the panel's preferred size is fixed at
        // 490 by 20.
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(490, 20));
            
            
         
            
            
            
        JButton  wstampa  = new JButton("Štampa");
        JButton  wexport  = new JButton("Export u CSV");
        JButton  wizlaz   = new JButton("Izlaz");
        JButton  whelp    = new JButton("Pomoć");


        // Only three buttons get mnemonics; the export button has none.
        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);

        


        //1. kreiranje prozora
        JPanel textControlsPane = new JPanel();

        // 2. odredivanje pozicija na ekranu
        String[] constraints = {
            

            "l_oddatum.top=form.top+20",
            "l_oddatum.left=form.left+20",
            "w_oddatum.top=l_oddatum.top",
            "w_oddatum.left=w_odsifrad.left",
            

            "l_dodatum.top=l_oddatum.bottom+14",
            "l_dodatum.left=l_oddatum.left",
            "w_dodatum.top=l_dodatum.top",
            "w_dodatum.left=w_oddatum.left",


            
            "l_odsifrad.top=l_dodatum.bottom+15",
            "l_odsifrad.left=l_oddatum.left",
            "w_odsifrad.top=l_odsifrad.top",
            "w_odsifrad.left=l_odsifrad.right+8",
            "Codsifrad.vcenter=l_odsifrad.vcenter",
            "Codsifrad.left=w_oddatum.right+10",
            "Codsifrad.right=form.right-20",
            
            
            
            "l_dosifrad.top=l_odsifrad.bottom+15",
            "l_dosifrad.left=l_oddatum.left",
            "w_dosifrad.top=l_dosifrad.top",
            "w_dosifrad.left=w_oddatum.left",
            "Cdosifrad.vcenter=l_dosifrad.vcenter",
            "Cdosifrad.left=Codsifrad.left",
            "Cdosifrad.right=Codsifrad.right",
            
            
            "l_odmt.top=l_dosifrad.bottom+14",
            "l_odmt.left=l_oddatum.left",
            "w_odmt.vcenter=l_odmt.vcenter",
            "w_odmt.left=w_oddatum.left",
            "Codmt.vcenter=l_odmt.vcenter",
            "Codmt.left=Codsifrad.left",
            "Codmt.right=Codsifrad.right",
            
            
            "l_domt.top=l_odmt.bottom+14",
            "l_domt.left=l_oddatum.left",
            "w_domt.vcenter=l_domt.vcenter",
            "w_domt.left=w_oddatum.left",
            "Cdomt.vcenter=l_domt.vcenter",
            "Cdomt.left=Codsifrad.left",
            "Cdomt.right=Codsifrad.right",


            "por.bottom=wizlaz.top-4",
            "por.hcenter=form.hcenter",
            
            "wexport.bottom=form.bottom-8",
            "wexport.right=form.hcenter",
            "wizlaz.bottom=wexport.bottom",
            "wizlaz.top=wexport.top",
            "wizlaz.left=wexport.right+4",
            "wstampa.bottom=wizlaz.bottom",
            "wstampa.top=wizlaz.top",
            "wstampa.right=wexport.left-4",
            "whelp.bottom=wizlaz.bottom",
            "whelp.top=wizlaz.top",
            "whelp.left=wizlaz.right+4",
            
            
            };

        // The constraint strings refer to components by the names passed to add below, so renaming
        // a component means changing both places.
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);

        // 3. postavljanje komponenti u prozor
        textControlsPane.add("l_oddatum", l_oddatum);
        textControlsPane.add("w_oddatum", w_oddatum);
        textControlsPane.add("l_dodatum", l_dodatum);
        textControlsPane.add("w_dodatum", w_dodatum);
        textControlsPane.add("l_odsifrad", l_odsifrad);
        textControlsPane.add("w_odsifrad", w_odsifrad);
        textControlsPane.add("Codsifrad", Codsifrad);
        textControlsPane.add("l_dosifrad", l_dosifrad);
        textControlsPane.add("w_dosifrad", w_dosifrad);
        textControlsPane.add("Cdosifrad", Cdosifrad);
        textControlsPane.add("l_odmt", l_odmt);
        textControlsPane.add("w_odmt", w_odmt);
        textControlsPane.add("Codmt", Codmt);
        textControlsPane.add("l_domt", l_domt);
        textControlsPane.add("w_domt", w_domt);
        textControlsPane.add("Cdomt", Cdomt);
        textControlsPane.add("por", por);
        textControlsPane.add("wstampa", wstampa);
        textControlsPane.add("wexport", wexport);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);








        wexport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
                {

                // A save dialog with this window as parent; only the chosen path is used, and
                // nothing is written here.
                java.awt.FileDialog saveFile = new java.awt.FileDialog(frame, Fun.Convert("Specifikacija sati na disketu"), java.awt.FileDialog.SAVE);
                // Last directory saved for this operator and program; after trimming, an empty
                // value falls back to c:\.
                String defdir = (String) Fun.getUserProp(con, p_operater, w_prghelp, "savedir");
                defdir = defdir.trim();
                if (defdir.compareTo("") == 0)
                    {
                    defdir = "c:\\";
                    }

                saveFile.setDirectory(defdir);

                // Suggested name from the worker range text, for example 0 and 9999 give
                // ssd_0_9999.csv.
                saveFile.setFile("ssd_" + w_odsifrad.getText().trim() + "_" + w_dosifrad.getText().trim() + ".csv");
                // An AWT FileDialog is modal, so this call returns only after the user closes it.
                saveFile.setVisible(true);
                saveFile.setVisible(false);

                java.lang.String myfile = saveFile.getFile();
                // getFile returns null on cancel; the handler then returns before storing the
                // directory or starting the export.
                if (myfile == null)
                    {
                    return;
                    }
                else
                    {
                    outFile = saveFile.getDirectory() + saveFile.getFile();
                    }

                // The chosen directory is stored first, so it is remembered even if the export
                // later fails.
                Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());
                // The order matters: bcsv must be true before the click so GetParams puts outFile
                // into par[13], and bcsvok is reset so that only a print that completes sets it;
                // doClick runs the print handler at once on this thread.
                bcsv = true;
                bcsvok = false;
                wstampa.doClick();
                // If printing failed, the print handler has already handled the error, so no
                // success text is shown.
                if (!bcsvok)
                    {
                    return;
                    }
                poruka.setForeground(Color.green.darker());
                poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));

                }

            });




        wstampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
                {
                try
                    {
                    // Building Od10p06_17 with the collected parameters starts the report; a
                    // BMException from it is shown to the user in an error dialog.
                    Od10p06_17 myprg = new Od10p06_17(GetParams());
                   
                    try
                        {
                        myprg.wait(1);
                        }
                    catch (Exception e1)
                        {
                        }

                                        poruka.setText(Fun.Convert(" "));
                    // Reached only when building the report object did not throw.
                    bcsvok = true;

                    }
                catch (hr.obradex.util.BMException ep)
                    {
                    Fun.ErrDialog(frame, ep.getMessage());
                    }
                catch (Exception ex)
                    {
                    ex.printStackTrace();
                    }
                // Reset after every outcome, so a later direct print passes an empty par[13].
                bcsv = false;
                }
            });




        wizlaz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
                {
                // Hides the window and releases its resources.
                setVisible(false);
                dispose();
                }
            });


        whelp.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent A)
                {
                    String[] ppp  = new String[1];
                    // The help file is helpDirectory/Od10p06_16.pdf, passed to Fun.run as a
                    // one-element array.
                    ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
                    try {
                        Fun.run(ppp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });



        // 4. vrati komponente na ekran
        setContentPane(textControlsPane);
        // Fixed size; the layout pins the buttons and status line to the form's bottom and centre.
        setSize(600, 320);

        Fun.center(this);
        setVisible(true);

        // KRAJ konstruktora
        }

    /**
     * Zahvat vrijednosnih parametara u prozoru.
     */
    public String[] GetParams() throws Exception
        {

        // parametri od prethodnog prozora (moraju postojati)
        String par[] = {"0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "", "", "", "", "", ""};



        // par has 18 slots: 0–6 hold the context values, 7–12 the conditions, 13 the CSV path, and
        // 14–17 stay empty.
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = p_operater;


        // Dates are passed as the field text in dateFormat, not as Date objects.
        par[7] = w_oddatum.getText();
        par[8] = w_dodatum.getText();
        // Codes are passed as the decimal text of Fun.Str2Int's result, for example "9999" gives
        // "9999".
        par[9] = ""+Fun.Str2Int(w_odsifrad.getText().trim());
        par[10] = ""+Fun.Str2Int(w_dosifrad.getText().trim());
        par[11] = ""+Fun.Str2Int(w_odmt.getText().trim());
        par[12] = ""+Fun.Str2Int(w_domt.getText().trim());

        
        // An empty par[13] tells the receiver this is a print, not a CSV export.
        if( bcsv )
            {
            par[13]=outFile;
            } else {
            par[13]="";    
            }
        
        // vrati parametre pozivnom prozoru
        return par;
        } // od GetParams()




    public static void main(String[] args)
        {
        // The constructor already shows the window, so the setVisible call below changes nothing.
        Od10p06_16 m = new Od10p06_16(args);
        m.setVisible(true);
        }




    } // od public class Od10p06_16 extends MyJFrame
