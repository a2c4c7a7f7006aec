/*
 * Builds a Swing form that collects a date range, an account range or an explicit list of
 * accounts, and a choice of how many leading account digits to group by, then packs everything
 * into a string array handed to Gk07p02_202. The constructor runs in a fixed order: it reads
 * settings through IniXml, opens one JDBC connection kept in con, and calls read_chk to set
 * w_konto8, and only then builds the account fields whose mask width depends on it. The plus and
 * minus buttons fill the list models with "code - name" labels from GetNazrj and GetNazkonto. On
 * print, konto_where turns the account list, the typed range or a single account into SQL
 * condition text in par[14]. The connection is closed when the window closes or the exit button is
 * pressed.
 */
package hr.obradex.gk.gk07p02;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.text.MaskFormatter;

/**
 * Implements ActionListener itself, but all real handling is in anonymous listeners registered in
 * the constructor, so the interface method at the bottom does nothing.
 */
public class Gk07p02_200 extends MyJFrame implements ActionListener
{
    /**
     * Help file name: the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
     */
    public String w_prghelp = "Gk07p02_200";
    /**
     * These settings are overwritten in the constructor from IniXml.opcije. Every one except
     * dateFormat falls back to "N/A" when the option is missing.
     */
    public String helpDirectory = "";
    public String databaseDirectory = "";
    /**
     * Set in the constructor as pdfDirectory + naziv_liste + ".pdf"; for example "/tmp/" gives
     * "/tmp/Promet_analitickih_konta_.pdf".
     */
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String dateFormat = "";

    /**
     * The single connection shared by read_chk and the lookup methods. If opening it fails it
     * stays null, and every lookup then lands in its catch block and returns its empty default.
     */
    public Connection con;

    public String naziv_liste = "Promet_analitickih_konta_";
    /**
     * Holds this frame so the print handler can use it as the parent of error dialogs.
     */
    public JFrame frame;

    /**
     * Global parameters taken from args[0] to args[6] in the constructor and copied unchanged into
     * par[0] to par[6] on print. p_godina must parse as an integer, or the constructor throws
     * while setting up the dates.
     */
    public  String p_poduzece = "0";
    public  String p_nivo = "0";
    public  String p_skladiste = "0";
    public  String p_trgovina = "0";
    public  String p_godina = "0";
    public  String p_status = "0";
    public  String p_operater = "";

    /**
     * Status label at the bottom of the form; the print handler resets it to a single space after
     * each run.
     */
    protected JLabel poruka;

    /**
     * Date fields formatted with dateFormat. Their displayed text, not a parsed Date, goes into
     * par[11] and par[12].
     */
    private JFormattedTextField w_datumod;
    private JFormattedTextField w_datumdo;
    
    /**
     * Work-unit bounds formatted with "###0" (no grouping separators), defaulting to 1 and 9999.
     * The rj plus button reads the text of w_rjod.
     */
    public JFormattedTextField w_rjod;
    public JFormattedTextField w_rjdo;
    
    /**
     * Account bounds using a MaskFormatter of six or eight '*' characters, depending on w_konto8.
     * konto_where and the konto plus button read their text.
     */
    public JFormattedTextField w_kontood;
    public JFormattedTextField w_kontodo;
    
    /**
     * Checkbox whose state is written to both par[7] and par[13] as "1" or "0".
     */
    private JCheckBox button0;

    /**
     * Radio buttons joined in group1, so exactly one is selected. They decide duzina (4, 5 or 6)
     * in konto_where and the flags in par[8] to par[10]; button1 starts selected.
     */
    private JRadioButton button1;
    private JRadioButton button2;
    private JRadioButton button3;

    /**
     * Combos built around w_rjod/w_rjdo and w_kontood/w_kontodo. The plus buttons return focus to
     * the "od" combo after each attempt.
     */
    public Torgjed_Combo Corgjedod;
    public Torgjed_Combo Corgjeddo;
    
    public Tkontpl_Combo Ckontood;
    public Tkontpl_Combo Ckontodo;    
    

    /* Popis rj */
    DefaultListModel   rjlistModel;
    /**
     * Holds "code - name" labels built by GetNazrj. Plus inserts below the current selection;
     * minus removes the selected entry.
     */
    JList              rjlist;
    JScrollPane        rjpane;
    JButton            wrjplus;
    JButton            wrjminus;

    /* Popis konta */   
    DefaultListModel   kontolistModel;
    /**
     * Holds labels from GetNazkonto. konto_where builds an IN list from the leading code part of
     * each label, and a non-empty list takes precedence over the typed range.
     */
    JList              kontolist;
    JScrollPane        kontopane;
    JButton            wkontoplus;
    JButton            wkontominus;
    
    /* Popis 3 znamenke konta */   
    DefaultListModel   sintlistModel;
    /**
     * Emptied by clear_all together with the other lists.
     */
    JList              sintlist;
    JScrollPane        sintpane;
    JButton            wsintplus;
    JButton            wsintminus;    

    /* Popis 2 znamenke konta */   
    DefaultListModel   grupalistModel;
    /**
     * Emptied by clear_all together with the other lists.
     */
    JList              grupalist;
    JScrollPane        grupapane;
    JButton            wgrupaplus;
    JButton            wgrupaminus;     
    
    /* Popis 1 znamenke konta */   
    DefaultListModel   klasalistModel;
    /**
     * Emptied by clear_all together with the other lists.
     */
    JList              klasalist;
    JScrollPane        klasapane;
    JButton            wklasaplus;
    JButton            wklasaminus;       
    
    /**
     * Taken from args[8]. When it equals "1", print builds the parameter array but does not
     * construct Gk07p02_202.
     */
    String w_tip = "";
    
    /**
     * Number of leading account characters compared in konto_where; set on every call from
     * whichever radio button is selected.
     */
    int duzina = 0;

    /**
     * Stays 0 unless read_chk parses a value from tchk. When 0, account fields take six characters
     * and "00" is appended to form the stored eight-character code; any other value means eight
     * characters with nothing appended.
     */
    public int w_konto8 = 0;

    /**
     * Expects at least nine arguments, because args[8] is read; fewer throws
     * ArrayIndexOutOfBoundsException before the frame is built. args[7] is never read.
     */
    public Gk07p02_200(String[] args) throws ParseException
    {

        /* Postavljanje naslova i komponenti forme */
        super.setTitle("Spisak prometa po prvih x znamenki konta");

        frame = this;

        p_poduzece      = args[0];
        p_nivo          = args[1];
        p_skladiste     = args[2];
        p_trgovina      = args[3];
        p_godina        = args[4];
        p_status        = args[5];
        p_operater      = args[6];
        w_tip           = args[8];
        
        /* Inicijalizacija koristenih varijabli */
        try
        {
    	   // A failure here is only printed; the option lookups below still run.
    	   IniXml.IniXml();
        }
        catch(Exception ep)
        {
    	   ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");
        // Falls back to "dd/MM/yyyy"; the same pattern formats both date fields.
        dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

        /* Spajanje na bazu podataka */
        try
        {
           String databaseDriverName = dbDriver;

           // Loads the driver class named in the settings, then connects. Any failure is printed,
           // and con remains null.
           Class.forName(databaseDriverName).newInstance ();
           con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
        } catch (Exception sqle)
        {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }

        // Closes the shared connection when the user closes the window. A failure, including a
        // null con, is printed.
        addWindowListener(new WindowAdapter()
        {
           public void windowClosing(WindowEvent e)
           {
              try
              {
                 con.close();
              } catch (Exception sqle)
              {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
              }
           }
        }
        );

        /* Read global parameters */
        read_chk();

        /* Formatiranje unosnih polja */
        MaskFormatter f_konto    = new MaskFormatter("********");
        // read_chk has already run, so w_konto8 is known here. Eight '*' accept any eight
        // characters; with w_konto8 equal to 0 the mask shrinks to six, matching the "00" suffix
        // added during lookups.
        if ( w_konto8  == 0  ) {
        	f_konto = new MaskFormatter("******");
        	}
        DecimalFormat f_rj      = new DecimalFormat("###0");

        /* Definiranje unosnih polja */
        w_datumod       = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo       = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        
        w_rjod          = new JFormattedTextField(f_rj);
        w_rjdo          = new JFormattedTextField(f_rj);

        w_kontood        = new JFormattedTextField(f_konto);
        w_kontodo        = new JFormattedTextField(f_konto);
        
        // Default work-unit range of 1 to 9999, which GetNazrj can look up directly.
        w_rjod.setValue(new Integer(1));
        w_rjdo.setValue(new Integer(9999));
        
        w_kontood.setValue(new String(""));
        w_kontodo.setValue(new String(""));

        GregorianCalendar danas = new GregorianCalendar();
        GregorianCalendar ddo = new GregorianCalendar();
        // If p_godina is the current year, the end date is today. Otherwise it becomes 31 December
        // of p_godina, keeping the current time of day. Calendar fields are resolved only when
        // getTimeInMillis runs, so setting DATE to 31 before MONTH still yields 31 December.
        if ( danas.get(Calendar.YEAR)  ==  Integer.parseInt(p_godina) )  {
    		w_datumdo.setValue(new java.util.Date());
    	}
        else {
            ddo.set(Calendar.DATE,31);
            ddo.set(Calendar.MONTH,11);
            ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));
            java.util.Date doset = new java.util.Date();
            doset.setTime(ddo.getTimeInMillis());
            w_datumdo.setValue(doset);
    	}

        // The start date is always 1 January of p_godina, with the current time of day.
        GregorianCalendar dod = new GregorianCalendar();
        dod.set(Calendar.DATE,1);
        dod.set(Calendar.MONTH, Calendar.JANUARY);
        dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
        java.util.Date odset = new java.util.Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);


        /* Definiranje "cekboksova" */
        button0 = new JCheckBox(Fun.Convert("Rj"), false);
        button1 = new JRadioButton(" Prve 4 znamenke", true);
        button2 = new JRadioButton(Fun.Convert(" Prvih 5 znamenki"), false);
        button3 = new JRadioButton(Fun.Convert("Prvih 6 znamenki"), false);

        /* Definiranje padajucih lista (combo) */
        Corgjedod        = new Torgjed_Combo(w_rjod,15,p_poduzece,50) ;
        Corgjeddo        = new Torgjed_Combo(w_rjdo,15,p_poduzece,50) ;
        
        Ckontood         = new Tkontpl_Combo(w_kontood, p_poduzece, p_godina, "2") ;
        Ckontodo         = new Tkontpl_Combo(w_kontodo, p_poduzece, p_godina, "2") ;
        

        /* Definiranje polja za rj */
        wrjplus         = new JButton("+");
        wrjminus        = new JButton("-");
        rjlistModel     = new DefaultListModel();
        rjlist          = new JList(rjlistModel);
        rjpane          = new JScrollPane(rjlist);

        /* Definiranje polja za sifre konta */
        wkontoplus  = new JButton("+");
        wkontominus = new JButton("-");
        kontolistModel  = new DefaultListModel();
        kontolist   = new JList(kontolistModel);
        kontopane   = new JScrollPane(kontolist);

        /* Definiranje polja za 3 znamenke konta */
        wsintplus  = new JButton("+");
        wsintminus = new JButton("-");
        sintlistModel  = new DefaultListModel();
        sintlist   = new JList(sintlistModel);
        sintpane   = new JScrollPane(sintlist);  
        
        /* Definiranje polja za 2 znamenke konta */
        wgrupaplus  = new JButton("+");
        wgrupaminus = new JButton("-");
        grupalistModel  = new DefaultListModel();
        grupalist   = new JList(grupalistModel);
        grupapane   = new JScrollPane(grupalist);  
        
        /* Definiranje polja za 1 znamenke konta */
        wklasaplus  = new JButton("+");
        wklasaminus = new JButton("-");
        klasalistModel  = new DefaultListModel();
        klasalist   = new JList(klasalistModel);
        klasapane   = new JScrollPane(klasalist);   
        
        /* Definiranje pozicija "cekboksova" */
        ButtonGroup group1 = new ButtonGroup();
        group1.add(button1);
        group1.add(button2);
        group1.add(button3);

        /* Definiranje labela */
        JLabel l_datumod     = new JLabel(Fun.Convert("Datum od"));
        JLabel l_datumdo     = new JLabel(Fun.Convert(" do "));
        JLabel l_rjod        = new JLabel(Fun.Convert("Od Rj"));
        JLabel l_rjdo        = new JLabel(Fun.Convert("Do Rj"));
        JLabel l_kontood     = new JLabel(Fun.Convert("Od konta"));
        JLabel l_kontodo     = new JLabel(Fun.Convert("Do konta"));       
        
        /* Vezanje labela */
        l_datumod.setLabelFor(w_datumod);
        l_datumdo.setLabelFor(w_datumdo);
        l_rjod.setLabelFor(w_rjod);
        l_rjdo.setLabelFor(w_rjdo);
        l_kontood.setLabelFor(w_kontood);
        l_kontodo.setLabelFor(w_kontodo);       
        
        /* Definiranje pomocnih poruka */
        w_datumod.setToolTipText(Fun.Convert("Po\u010detni datum"));
        w_datumdo.setToolTipText(Fun.Convert("Zavr\u0161ni datum"));
        
        w_rjod.setToolTipText(Fun.Convert("Od radne jedinice"));
        w_rjdo.setToolTipText(Fun.Convert("Do radne jedinice"));


        w_kontood.setToolTipText(Fun.Convert("Od konta"));
        w_kontodo.setToolTipText(Fun.Convert("Do konta"));

        wrjplus.setToolTipText(Fun.Convert("Dodaj RJ"));
        wrjminus.setToolTipText(Fun.Convert("Obri{i rj"));

        wkontoplus.setToolTipText(Fun.Convert("Dodaj konto"));
        wkontominus.setToolTipText(Fun.Convert("Obri{i konto"));        

        
        /* Postavljanje velicine polja za unos */
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        
        w_rjod.setColumns(3);
        w_rjdo.setColumns(3);

        w_kontood.setColumns(6);
        w_kontodo.setColumns(6);        

        
        /* Poruka dolje na ekranu */
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


        // Fixed 490 by 20 panel that keeps the status line a constant size above the button row.
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(490, 20));

        /* Definiranje unosnih botuna */
        JButton wstampa     = new JButton(Fun.Convert("\u0160tampa"));
        JButton wizlaz      = new JButton(Fun.Convert("Izlaz"));
        JButton whelp       = new JButton(Fun.Convert("Pomo\u0107"));
        JButton wclear      = new JButton(Fun.Convert("Obri\u0161i"));

        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);
        wclear.setMnemonic(KeyEvent.VK_O);

        JPanel textControlsPane = new JPanel();

        /*  Pozicioniranje polja na formi  */
        /*  Pozicioniranje koristeci XmFormLayout   */
        String[] constraints =
        {
            "l_datumod.top=form.top+20", "l_datumod.left=form.left+240",
            "w_datumod.top=l_datumod.top", "w_datumod.left=l_datumod.right+20",

            "l_datumdo.top=form.top+20", "l_datumdo.left=w_datumod.right+20",
            "w_datumdo.top=l_datumdo.top", "w_datumdo.left=l_datumdo.right+20",

            "l_kontood.top=l_datumdo.bottom+40", "l_kontood.left=form.left+20",
            "w_kontood.top=l_kontood.top", "w_kontood.left=l_kontood.right+20",
            
            "Ckontood.top=l_kontood.top", "Ckontood.left=w_kontood.right+20",            
            "Ckontood.right=Ckontood.left+230",
            "wkontoplus.top=l_kontood.top", "wkontoplus.left=Ckontood.right+20",
            "wkontominus.top=l_kontood.top", "wkontominus.left=wkontoplus.right+20",            
            
            "l_kontodo.top=l_kontood.bottom+10", "l_kontodo.left=form.left+20",            
            "w_kontodo.top=l_kontodo.top", "w_kontodo.left=l_kontodo.right+20",
            "Ckontodo.top=l_kontodo.top", "Ckontodo.left=w_kontodo.right+20",            
            "Ckontodo.right=Ckontodo.left+230",            

            "kontopane.top=l_kontood.top", "kontopane.left=wkontominus.right+20",
            "kontopane.right=kontopane.left+230", "kontopane.bottom=l_kontodo.bottom+25",            
            
            "button0.top=l_kontodo.bottom+35", "button0.hcenter=form.hcenter",

            "button1.top=l_kontodo.bottom+70", "button1.left=w_kontodo.left+40",
            "button2.top=button1.top", "button2.left=button1.right+80",
            "button3.top=button1.top", "button3.left=button2.right+80",

            "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
            "wizlaz.bottom=form.bottom-8", "wizlaz.right=form.hcenter",
            "wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
            "whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4",
            "wclear.bottom=wizlaz.bottom", "wclear.top=wizlaz.top", "wclear.left=whelp.right+4"
        };

        // Each component is added below under the same name its constraint strings use, for
        // example "kontopane" or "wizlaz". A name mismatch would leave that component without its
        // position rules.
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
        textControlsPane.add("l_datumod", l_datumod);
        textControlsPane.add("w_datumod", w_datumod);
        textControlsPane.add("l_datumdo", l_datumdo);
        textControlsPane.add("w_datumdo", w_datumdo);

        textControlsPane.add("l_kontood", l_kontood);
        textControlsPane.add("w_kontood", w_kontood);
        textControlsPane.add("Ckontood", Ckontood);
        textControlsPane.add("l_kontodo", l_kontodo);      
        textControlsPane.add("w_kontodo", w_kontodo);
        textControlsPane.add("Ckontodo", Ckontodo);
        
        textControlsPane.add("wkontoplus", wkontoplus);
        textControlsPane.add("wkontominus", wkontominus);        
        textControlsPane.add("kontopane", kontopane);

        textControlsPane.add("button0", button0);

        textControlsPane.add("button1", button1);
        textControlsPane.add("button2", button2);
        textControlsPane.add("button3", button3);

        textControlsPane.add("por", por);
        textControlsPane.add("wstampa", wstampa);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wclear", wclear);

//****************************************************************
        wrjplus.addActionListener( new ActionListener() {
                // Reads the typed work unit and turns it into a label through GetNazrj. An empty
                // label (no matching row, non-numeric text or a lookup error), a "0" result or a
                // label already in the list only beeps and refocuses the combo.
                public void actionPerformed(ActionEvent e) {
                        String konto = w_rjod.getText();

                        konto = GetNazrj(p_poduzece, konto);

                        if ((konto.equals("")) || (konto.equals("0")) || alreadyInList(rjlistModel, konto))
                        {
                           Toolkit.getDefaultToolkit().beep();
                           Corgjedod.requestFocusInWindow();
                        }
                        else
                        {
                           // Add new rj.
                           int index = rjlist.getSelectedIndex();
                           // Inserts just below the current selection, or at the top when nothing
                           // is selected. With item 2 selected, the new label goes to index 3 and
                           // becomes the selection.
                           if(index == -1)
                           {
                              index = 0;
                           }
                           else
                           {
                              index++;
                           }
                           rjlistModel.insertElementAt(konto, index);
                           wrjminus.setEnabled(true);

                           Corgjedod.requestFocusInWindow();
                           rjlist.setSelectedIndex(index);
                           rjlist.ensureIndexIsVisible(index);
                        }
                    }
                }
                        );

        wrjminus.addActionListener(new ActionListener()
        {
           // Removes the selected entry and moves the selection to its neighbour. The minus button
           // is disabled once the list is empty, and re-enabled by the next successful add.
           public void actionPerformed(ActionEvent e)
           {
              // Remove the selected item, if there is one.
              int index = rjlist.getSelectedIndex();
              if(index == -1)
              {
                 return;
              }
              rjlistModel.remove(index);

              int size = rjlistModel.getSize();

              if(size == 0)
              {
                 wrjminus.setEnabled(false);
              }
              else
              {
                 // After removing the last row, index equals the new size, so it steps back one.
                 // With three rows and index 2 removed, row 1 is selected.
                 if(index == rjlistModel.getSize())
                 {
                    index--;
                 }
                 rjlist.setSelectedIndex(index);
                 rjlist.ensureIndexIsVisible(index);
              }
           }
        }
        );

//****************************************************************

        wkontoplus.addActionListener( new ActionListener() {
        // Same add logic as for work units, but through GetNazkonto. The duplicate check compares
        // the full "code - name" label.
        public void actionPerformed(ActionEvent e) {

                String konto = w_kontood.getText();
                konto = GetNazkonto(konto);

                if ( (konto.equals("")) || (konto.equals("0")) ||
                     alreadyInList(kontolistModel, konto))
                {
                   Toolkit.getDefaultToolkit().beep();
                   Ckontood.requestFocusInWindow();
                }
                else
                {
                   // Add new konto.
                   int index = kontolist.getSelectedIndex();
                   if(index == -1)
                   {
                      index = 0;
                   }
                   else
                   {
                      index++;
                   }
                   kontolistModel.insertElementAt(konto, index);
                   wkontominus.setEnabled(true);

                   Ckontood.requestFocusInWindow();
                   kontolist.setSelectedIndex(index);
                   kontolist.ensureIndexIsVisible(index);
                }
             }
            }
                );

        // Removes the selected account label and keeps a neighbour selected. The button is
        // disabled when the list becomes empty.
        wkontominus.addActionListener(new ActionListener()
        {
           public void actionPerformed(ActionEvent e)
           {
              // Remove the selected item, if there is one.
              int index = kontolist.getSelectedIndex();
              if(index == -1)
              {
                 return;
              }
              kontolistModel.remove(index);

              int size = kontolistModel.getSize();

              if(size == 0)
              {
                 wkontominus.setEnabled(false);
              }
              else
              {
                 if(index == kontolistModel.getSize())
                 {
                    index--;
                 }
                kontolist.setSelectedIndex(index);
                kontolist.ensureIndexIsVisible(index);
              }
           }
        }
        );
        
        
//****************************************************************

        wstampa.addActionListener(new ActionListener() {
                // Collects all form state into par: global parameters, flags, dates and, through
                // konto_where, the account conditions. It then starts Gk07p02_202 unless w_tip is
                // "1".
                public void actionPerformed(ActionEvent e) {
// All thirty slots start as empty strings. konto_where appends to par[14] to par[16], so they must
// not be null.
String[] par = {"","","","","","","","","","",
                "","","","","","","","","","",
                "","","","","","","","","",""};
// parametri
// 0=Poduzece
// 1=Nivo
// 2=Skladiste
// 3=Trgovina
// 4=Godina
// 5=Status
// 6=Operater

/* Global parametri */
                   par[0] = p_poduzece;
                   par[1] = p_nivo;
                   par[2] = p_skladiste;
                   par[3] = p_trgovina;
                   par[4] = p_godina;
                   par[5] = p_status;
                   par[6] = p_operater;
// 7=Rj ili ne za Gk07p02_202
// 8=Prve 4 znamenke
// 9=Prvih 5 znamenki
// 10=Prvih 6 znamenki

                   try{

// Ako je oznacen "Rj"
                       if (button0.isSelected()) 
                          par[7] = "1";
                       else
                          par[7] = "0";

                       // Exactly one of par[8], par[9] and par[10] ends up "1", because the radio
                       // buttons are grouped.
                       if (button1.isSelected()) 
                          par[8] = "1";
                       else
                          par[8] = "0";

                       if (button2.isSelected()) 
                          par[9] = "1";
                       else
                          par[9] = "0";

                       if (button3.isSelected()) 
                          par[10] = "1";
                       else
                          par[10] = "0";
           

                       par[11]         = w_datumod.getText();
                       par[12]         = w_datumdo.getText();
                       
                       // Holds the same value as par[7].
                       if (button0.isSelected()) 
                          par[13] = "1";
                       else
                          par[13] = "0";
                       
// ***************************************************************************************************************
                     // Uvjeti po kontima
                       konto_where(par);
                       
                       // konto_where has filled the account condition slots by now. When w_tip is
                       // "1", the array is built but no report object is created.
                       if ( w_tip.compareTo("1") != 0 )  {
                     
                          Gk07p02_202 myprg = new Gk07p02_202(par);
                          try {
                             myprg.wait(100);
                          } catch (Exception e1) {}
                       }
                       poruka.setText(Fun.Convert(" "));

                       
                       
                     } catch (BMException ep) {
                         // BMException messages go to an error dialog owned by this frame; any
                         // other exception is only printed.
                         Fun.ErrDialog(frame, ep.getMessage());
                         }
                        catch (java.lang.Exception ex) {
                         ex.printStackTrace();
                    }

                }
        }
        );

//****************************************************************

        wizlaz.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                        // Hides the frame, closes the shared connection (printing any failure) and
                        // then disposes the window.
                        setVisible(false);
                        try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
                        dispose();
                }
        }
        );

//****************************************************************
        whelp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {

                // Single-element argument array holding the help PDF path built from helpDirectory
                // and w_prghelp.
                String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};

                try {
                Fun.run(ppp);
                } catch (Exception e) { e.printStackTrace(); }

          }
     }
);
//****************************************************************
        wclear.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                        // Resets fields and lists through clear_all.
                        clear_all();
                        }
                }
                );

//****************************************************************

        setContentPane(textControlsPane);
        // Fixed 800 by 300 size, centred by Fun.center before the frame is shown.
        setSize(800,300);
        Fun.center(this);
        setVisible(true);
}

    // This method returns true if the specified item is already in the list.
    protected boolean alreadyInList(DefaultListModel listModel, String name)
    {
        // DefaultListModel.contains compares with equals, so only an identical label counts as a
        // duplicate.
        return (listModel.contains(name));
    }

    /* Vraca polja forme na pocetne vrijednosti i prazni liste */
    public void clear_all()
    {
       // Unlike the constructor, reset always sets the end date to today, whatever p_godina is.
       w_datumdo.setValue(new java.util.Date());

       w_rjod.setValue(new Integer(1));
       w_rjdo.setValue(new Integer(9999));

       w_kontood.setValue(new String(""));
       w_kontodo.setValue(new String(""));

       
       w_datumdo.setValue(new java.util.Date());
       
       GregorianCalendar dod = new GregorianCalendar();
       // The start date is derived from the end date just set, so it becomes 1 January of the
       // current year.
       dod.setTime((java.util.Date) w_datumdo.getValue());
       dod.set(Calendar.DATE,1);
       dod.set(Calendar.MONTH, Calendar.JANUARY);
       java.util.Date odset = new java.util.Date();
       odset.setTime(dod.getTimeInMillis());
       w_datumod.setValue(odset);       

       // The loop runs only while an item is selected. Each pass removes the selection and selects
       // a neighbour, so a list with items but no selection keeps them. The loop ends when the
       // list empties and index is forced to -1.
       int index = rjlist.getSelectedIndex();
       while(index > -1)
       {
          // Remove the selected item.
          rjlistModel.remove(index);

          int size = rjlistModel.getSize();

          if(size == 0)
          {
             wrjminus.setEnabled(false);
             index = -1;
          }
          else
          {
             if(index == rjlistModel.getSize())
             {
                index--;
             }
             rjlist.setSelectedIndex(index);
             rjlist.ensureIndexIsVisible(index);
             // Re-reads the selection so the loop condition follows what the list actually
             // selected.
             index = rjlist.getSelectedIndex();
          }
       }

       // Same removal loop for the account list, disabling wkontominus when it becomes empty.
       index = kontolist.getSelectedIndex();
       while(index > -1)
       {
           // Remove the selected item.
           kontolistModel.remove(index);

           int size = kontolistModel.getSize();

           if(size == 0)
           {
              wkontominus.setEnabled(false);
              index = -1;
           }
           else
           {
              if(index == kontolistModel.getSize())
              {
                 index--;
              }
              kontolist.setSelectedIndex(index);
              kontolist.ensureIndexIsVisible(index);
              index = kontolist.getSelectedIndex();
           }
       }

       // Same removal loop for sintlistModel.
       index = sintlist.getSelectedIndex();
       while(index > -1)
       {
           // Remove the selected item.
           sintlistModel.remove(index);

           int size = sintlistModel.getSize();

           if(size == 0)
           {
              wsintminus.setEnabled(false);
              index = -1;
           }
           else
           {
              if(index == sintlistModel.getSize())
              {
                 index--;
              }
              sintlist.setSelectedIndex(index);
              sintlist.ensureIndexIsVisible(index);
              index = sintlist.getSelectedIndex();
           }
       }
       
       // Same removal loop for grupalistModel.
       index = grupalist.getSelectedIndex();
       while(index > -1)
       {
           // Remove the selected item.
           grupalistModel.remove(index);

           int size = grupalistModel.getSize();

           if(size == 0)
           {
              wgrupaminus.setEnabled(false);
              index = -1;
           }
           else
           {
              if(index == grupalistModel.getSize())
              {
                 index--;
              }
              grupalist.setSelectedIndex(index);
              grupalist.ensureIndexIsVisible(index);
              index = grupalist.getSelectedIndex();
           }
       }
       
       // Same removal loop for klasalistModel.
       index = klasalist.getSelectedIndex();
       while(index > -1)
       {
           // Remove the selected item.
           klasalistModel.remove(index);

           int size = klasalistModel.getSize();

           if(size == 0)
           {
              wklasaminus.setEnabled(false);
              index = -1;
           }
           else
           {
              if(index == klasalistModel.getSize())
              {
                 index--;
              }
              klasalist.setSelectedIndex(index);
              klasalist.ensureIndexIsVisible(index);
              index = klasalist.getSelectedIndex();
           }
       }       
    }

    // Uvjeti po kontima
    public void konto_where(String[] par)
    {
        // Checks three sources in priority order: the account list, then a numeric range from both
        // fields, then a single account from w_kontood. The first that applies appends its
        // condition to par[14]. Despite its name, w_prefix is appended after the code.
        String w_prefix="";
        String kkontos="";
        
        if ( w_konto8  == 0 )
    		w_prefix = "00";

        // duzina is recomputed on every call, so each print uses the current radio choice.
        duzina = 0;
        if (button1.isSelected()) 
           duzina = 4;
        if (button2.isSelected()) 
           duzina = 5;
        if (button3.isSelected()) 
           duzina = 6;
        
        // Za sifre
        for ( int i = 0; i < kontolistModel.getSize( ) ; i++ ) {
            // Joins codes with "', '" so the result fits between the quotes added below: "a', 'b".
            if ( i > 0 ) kkontos = kkontos + "', '"; 
            // Takes the leading code of each label and restores the stored form. With w_konto8
            // equal to 0, "12345600 - Name" gives substring(0,6) "123456" plus "00", which is
            // "12345600". A label shorter than that throws out of konto_where into the print
            // handler's general catch.
            kkontos = kkontos + kontolistModel.get(i).toString().trim().substring(0, 8 - w_prefix.length()) + w_prefix;
        }
        
        // Any listed account produces "and t1.konto in ('...')" and returns at once, so the typed
        // range and single account are ignored.
        if (kkontos.trim().compareTo("") != 0 ) {
            par[14] = par[14] + " and t1.konto in ('" + kkontos + "') " ;
            return;
        }
        
        // Za raspon konta
        try {
        	 String kontood = w_kontood.getText().trim();
        	 String kontodo = w_kontodo.getText().trim();
        	 
        	 // Both fields must parse as long. Empty or non-numeric text throws here and falls
        	 // through to the single-account branch, before par[15] and par[16] are touched.
        	 long w_od = Long.parseLong(w_kontood.getText().trim());
        	 long w_do = Long.parseLong(w_kontodo.getText().trim());
        	 
        	 // Raw bound text is appended to par[15] and par[16] before the zero check, so a "0"
        	 // bound is still recorded even though no range condition follows.
        	 par[15] =  par[15] + kontood;
        	 par[16] =  par[16] + kontodo;
        	 
        	 if ( (kontood.equals("") || kontood.equals("0"))   ||
        		  (kontodo.equals("") || kontodo.equals("0"))  )
        			 throw new Exception(); 

			// The numerically smaller bound is always used as the lower limit. With duzina 4, od
			// "22000000" and do "21000000", the condition becomes >= '2100' and <= '2200'. Equal
			// bounds take the else branch, which gives the same result.
			if (w_od < w_do)
				par[14] =  par[14] + "  "
						+ "and substring(t1.konto,1," + duzina + ") >= '" + kontood.substring(0, duzina) + "' "
						+ "  and substring(t1.konto,1," + duzina + ") <= '" + kontodo.substring(0, duzina) + "' ";
			else
				par[14] =  par[14] + "  "
						+ "and substring(t1.konto,1," + duzina + ") >= '" + kontodo.substring(0, duzina) + "' "
						+ "  and substring(t1.konto,1," + duzina + ") <= '" + kontood.substring(0, duzina) + "' "; 
			
			 // Returning here keeps the single-account condition from being added on top of a
			 // range.
			 return;
        } catch (Exception e)  {
        }
        
        
        // Za pojedinacni konto
        try {
          // Reached only when there is no list and no usable range. It compares the first duzina
          // characters of w_kontood and doubles single quotes; for example, "123456" with duzina 5
          // adds = '12345'. Empty or "0" adds nothing.
          String kontood = w_kontood.getText().trim();

          if (kontood.equals("") || kontood.equals("0"))
             throw new Exception();

          par[14] =  par[14] + " and substring(t1.konto from 1 for " + duzina + ") = '" + kontood.substring(0, duzina).replace("'", "''") + "'  ";

        } catch (Exception e) {
        }
}


    /* Potrazi u tablici torgjed naziv za zadanu rj */
    public String GetNazrj(String poduzece, String oj)
    {
        // Looks up the work unit number at level 50 for the given company. It returns the code
        // formatted by RFormat.RFormat(sifra,0,4) joined to the trimmed name with " - ". It
        // returns "" when no row matches or on any error.
        String res = "";
        try {
            String sql = "select siforgj,       nazorgj   from torgjed  where        poduzece = " + poduzece   +
                                       "   and nivoorg  = 50" +
                                       "   and siforgj  = ?" ;

            PreparedStatement stmt_read = con.prepareStatement(sql);
            // Blank or non-numeric input throws NumberFormatException here, which the catch turns
            // into an empty result.
            stmt_read.setLong(1, Long.parseLong(oj.trim()));
            ResultSet rs = stmt_read.executeQuery() ;
            if (rs.next()) {
               long sifra        = Fun.myGetLong(rs , "siforgj");
               String naz1       = Fun.myGetString(rs,"nazorgj").trim();
               res = RFormat.RFormat(sifra,0,4) + " - " + naz1;
            }
            rs.close();
            stmt_read.close();
       } catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
        }
       return res;
    }

/* Potrazi u tablici tkontpl naziv za zadani konto */
    String GetNazkonto(String konto)
    {
        // Appends "00" when w_konto8 is 0, so typed "123456" is looked up as "12345600" among rows
        // with oznaka 2. It returns the stored code and name, or "" when nothing matches or the
        // query fails.
        String res = "";
        
        String w_sufiks="";
        
        if ( w_konto8  == 0 )
        	w_sufiks = "00";
        
        try {
            String sql = "select * from tkontpl where       poduzece = " + p_poduzece   +
                                       " and  godina   = " + p_godina  +
                                       " and  konto    = ? "  +
                                       " and  oznaka   =  2 ";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, konto + w_sufiks);
            ResultSet rs = stmt_read.executeQuery() ;
            if (rs.next()) {
               String sifra        = Fun.myGetString(rs , "konto").trim();
               String naz1       = Fun.myGetString(rs,"nazkon").trim();
               res = sifra + " - " + naz1;
            }
            rs.close();
            stmt_read.close();
       } catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
        }
       return res;
    }

    
    /* Potrazi u tablici tkontpl naziv za zadani sinteticki konto */
    public String GetNazkontos(String konto)
    {
        // Pads the code with five zeros and searches rows with oznaka 1. Typed "123" becomes
        // "12300000", and the label keeps only the first three characters of the stored code,
        // giving "123 - name". A shorter stored code throws inside the try, and the method returns
        // "".
        String res = "";
        
        String w_sufiks="";
        
        w_sufiks = "00000";
        
        try {
            String sql = "select * from tkontpl where       poduzece = " + p_poduzece   +
                                       " and  godina   = " + p_godina  +
                                       " and  konto    = ? "  +
                                       " and  oznaka   =  1 ";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, konto + w_sufiks);
            ResultSet rs = stmt_read.executeQuery() ;
            if (rs.next()) {
               String sifra        = Fun.myGetString(rs , "konto").trim().substring(0,3);
               String naz1       = Fun.myGetString(rs,"nazkon").trim();
               res = sifra + " - " + naz1;
            }
            rs.close();
            stmt_read.close();
       } catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
        }
       return res;
    }    
    
   // Required ActionListener interface method.
    public void actionPerformed(ActionEvent e)
    {
    }


/*  Citamo tchk da vidimo da li je opcija w_konto8  */
    private boolean read_chk()  {


        // Reads the first tchk row for this company and program 'Gk01p01', ordered by the first
        // three columns, and parses column 5 into w_konto8. With no row, w_konto8 stays 0;
        // non-numeric text is printed and leaves it unchanged. The method always returns true.
        boolean res = true;
        try {
            String sql = "select * from tchk where  poduzece     = " + p_poduzece +
                         " and program  = 'Gk01p01' " + " order by 1,2,3 ";

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql) ;
            if (rs.next()) {
              String sifra       = rs.getString(5);
              w_konto8  = Integer.parseInt(sifra); 
            }
            rs.close();
            stmt_read.close();
      } catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
      }

      return (res);

}

    /**
     * Arguments follow the constructor's layout (at least nine entries). The constructor already
     * shows the frame, so the setVisible call here only repeats it.
     */
    public static void main(String[] args) throws ParseException
    {
        Gk07p02_200 m = new Gk07p02_200(args);
        m.setVisible(true);
    }
}
