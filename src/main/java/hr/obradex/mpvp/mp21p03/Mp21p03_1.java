/*
 * Presents a Swing form for keeping one article's extra data in the tartikli_dodaci table: a
 * packaging name and six instruction texts, keyed by company and article code. main loads settings
 * through IniXml, opens the shared static JDBC connection and builds the frame. The constructor
 * fills the six instruction captions from ttip_uputa. When an article code arrives as the eighth
 * argument, the constructor also loads that article at once. Leaving the article field or its
 * combo runs citaj_podatke, which fills the form from an existing row and locks the key; OK
 * validates the code, and ins_data then updates or inserts the row, after which clear_data resets
 * the form and unlocks the key.
 */
package hr.obradex.mpvp.mp21p03;

import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpakovanje_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * All session values and the connection are static, so every instance in the JVM shares them, and
 * both main and the constructor overwrite them from args.
 */
public class Mp21p03_1 extends MyJFrame implements ActionListener
{
    private NumberFormat            cijeli_brojevi;

    /**
     * Base name of the help PDF; the Help button places it between helpDirectory plus "/" and the
     * ".pdf" suffix.
     */
    public static String            w_prghelp        = "Mp21p03_1";
    /**
     * Set by main from the IniXml option of the same name, falling back to "N/A" when the option
     * is absent.
     */
    public static String            helpDirectory    = "";
    public static String            databaseDirectory = "";
    public static String            sNameOfPdf       = "";
    public static String            acrobatpath      = "";
    public static String            pdfDirectory     = "";
    /**
     * Driver class name, URL, user and password read from IniXml in main and used there once to
     * open con.
     */
    public static String            dbDriver         = "";
    public static String            dbUrl            = "";
    public static String            dbUser           = "";
    public static String            dbPassword       = "";

    /**
     * Shared connection opened by main before the frame is built, because puni_labele in the
     * constructor already queries through it. citaj_podatke replaces it with
     * IniXml.getConnection() on each lookup, so later saves and the close in windowClosing use
     * whichever connection it last received.
     */
    public static Connection        con;

    /**
     * Session context copied from args[0] to args[6]. p_poduzece is parsed as an int for every
     * query, so it must hold a number; all seven values are forwarded to the helper windows.
     */
    public static String            p_poduzece       = "0";
    public static String            p_nivo           = "0";
    public static String            p_skladiste      = "0";
    public static String            p_trgovina       = "0";
    public static String            p_godina         = "0";
    public static String            p_status         = "0";
    public static String            p_operater       = "";
    /**
     * Article code taken from args[7]; 0 means none was given, so the form starts empty with focus
     * on the code field.
     */
    public static int               p_sifart         = 0;

    /**
     * Status line above the buttons: red for prompts and errors, dark green after a save.
     * clear_data never changes its text, so a save message set just before a reset stays visible.
     */
    protected JLabel                poruka;
    public  String                  werrmsg          = "";

    /**
     * Article code field; its DecimalFormat has no grouping, so the text is plain digits that
     * Integer.parseInt can read.
     */
    public  JFormattedTextField     w_sifart;
    public  JFormattedTextField     w_pakovanje;

    /**
     * Captions for the six instruction areas; their texts come from ttip_uputa through
     * puni_labele, in query order.
     */
    public  JLabel                  l_uputa1, l_uputa2, l_uputa3, l_uputa4, l_uputa5, l_uputa6;
    
    public  JTextArea               w_uputa1, w_uputa2, w_uputa3, w_uputa4, w_uputa5, w_uputa6;

    /**
     * One button beside each instruction area; each listener passes its own text area to the
     * comment helper.
     */
    public  JButton                 wkomentar1=null;
    public  JButton                 wkomentar2=null;
    public  JButton                 wkomentar3=null;
    public  JButton                 wkomentar4=null;
    public  JButton                 wkomentar5=null;
    public  JButton                 wkomentar6=null;

    /**
     * Lookup combos bound to the two fields; the article combo also receives p_poduzece, and its
     * first child component is disabled together with w_sifart while an existing row is being
     * edited.
     */
    final TartikliN_Combo Csifart;
    final Tpakovanje_Combo Cpakovanje;

    public static int               w_dali_100 =0;
    /**
     * Set to 1 by citaj_podatke when a row exists, and to 0 when none exists or on Clear; ins_data
     * does not read it and picks insert or update by its own query.
     */
    public static int               w_dali_je_mjenjanje = 0;
    public static int               w_dali_autom_slijedeci = 0;
    public static int               w_autom_robgrup = 0;

    public JButton                  wok;

    /**
     * Builds every control, wires the listeners and lays out the form. args must carry at least
     * seven entries, because args[0] to args[6] are read without a guard; args[7] is optional.
     */
    public Mp21p03_1(String[] args) throws ParseException
    {
        super.setTitle( "Dodatni podaci o artiklu");
        p_poduzece    = args[0];
        p_nivo        = args[1];
        p_skladiste   = args[2];
        p_trgovina    = args[3];
        p_godina      = args[4];
        p_status      = args[5];
        p_operater    = args[6];

        // A missing or non-numeric eighth argument lands in the catch and sets p_sifart to 0; for
        // example, args of length 7 raise an index exception here.
        try
        {
            p_sifart    = Integer.parseInt(args[7]);
        }
        catch( Exception sqle)
        {
            p_sifart  = 0;
        }
        
        //-----
        DecimalFormat f_sifart = new DecimalFormat("#######0");
        w_sifart = new JFormattedTextField(f_sifart);
        // The field starts at 0, which ctrl_sifart refuses, so a real code must be entered before
        // OK saves anything.
        w_sifart.setValue(new Integer(0));
        JLabel l_sifart = new JLabel(Fun.Convert("Artikal"));
        w_sifart.setToolTipText(Fun.Convert("Artikal za koji unosimo podatke"));
        w_sifart.setColumns(6);
        Csifart = new TartikliN_Combo(w_sifart,25,p_poduzece);
        
        //-----
        MaskFormatter f_nazart = new MaskFormatter("****************************************************************************************************");
        // Each '*' in the MaskFormatter mask accepts any character, so the packaging text can be
        // no longer than the mask.
        w_pakovanje = new JFormattedTextField(f_nazart);
        w_pakovanje.setValue(new String(" "));
        JLabel l_pakovanje = new JLabel(Fun.Convert("Pakovanje"));
        w_pakovanje.setToolTipText(Fun.Convert("Naziv pakovanja koji se koristi kod recepta"));
        w_pakovanje.setColumns(25); 
        Cpakovanje = new Tpakovanje_Combo(w_pakovanje,20);

        //-----
        l_uputa1 = new JLabel(Fun.Convert(""));
        l_uputa2 = new JLabel(Fun.Convert(""));
        l_uputa3 = new JLabel(Fun.Convert(""));
        l_uputa4 = new JLabel(Fun.Convert(""));
        l_uputa5 = new JLabel(Fun.Convert(""));
        l_uputa6 = new JLabel(Fun.Convert(""));
        // Captions are filled before the text areas are created; this already needs an open con,
        // which main provides first.
        puni_labele();

        //-----
        w_uputa1 = new JTextArea(3,50);
        w_uputa1.setLineWrap(false);
        w_uputa1.setText("");
        JScrollPane p_uputa1 = new JScrollPane(w_uputa1);

        //-----
        w_uputa2 = new JTextArea(3,50);
        w_uputa2.setLineWrap(false);
        w_uputa2.setText("");
        JScrollPane p_uputa2 = new JScrollPane(w_uputa2);

        //-----
        w_uputa3 = new JTextArea(3,50);
        w_uputa3.setLineWrap(false);
        w_uputa3.setText("");
        JScrollPane p_uputa3 = new JScrollPane(w_uputa3);

        //-----
        w_uputa4 = new JTextArea(3,50);
        w_uputa4.setLineWrap(false);
        w_uputa4.setText("");
        JScrollPane p_uputa4 = new JScrollPane(w_uputa4);

        //-----
        w_uputa5 = new JTextArea(3,50);
        w_uputa5.setLineWrap(false);
        w_uputa5.setText("");
        JScrollPane p_uputa5 = new JScrollPane(w_uputa5);

        //-----
        w_uputa6 = new JTextArea(3,50);
        w_uputa6.setLineWrap(false);
        w_uputa6.setText("");
        JScrollPane p_uputa6 = new JScrollPane(w_uputa6);

        //-----
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        // Leaving the code field looks the article up; if the text is not an integer,
        // citaj_podatke returns before any query.
        w_sifart.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e)
            {
                citaj_podatke();
            }
        });

        
        // The combo runs the same lookup, so choosing an article from the list and moving away
        // fills the form just as typing the code does.
        Csifart.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e)
            {
                citaj_podatke();
            }
        });
        

        //------
              poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
        //------
        wok = new JButton("OK");
        wok.setMnemonic(KeyEvent.VK_O);

        //------
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        wcancel.setMnemonic(KeyEvent.VK_C);

        //------
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        whelp.setMnemonic(KeyEvent.VK_H);
 
       //------
        JButton wopisi = new JButton(Fun.Convert("Opisi uputa"));
        wopisi.setMnemonic(KeyEvent.VK_S);
 
       //------
        wkomentar1 = new ispravak_button();
        wkomentar1.setBorderPainted(false);
        wkomentar1.setMnemonic(KeyEvent.VK_K);
        wkomentar1.setToolTipText("Unesi uputu 1");

        //------
        wkomentar2 = new ispravak_button();
        wkomentar2.setBorderPainted(false);
        wkomentar2.setMnemonic(KeyEvent.VK_K);
        wkomentar2.setToolTipText("Unesi uputu 2");

        //------
        wkomentar3 = new ispravak_button();
        wkomentar3.setBorderPainted(false);
        wkomentar3.setMnemonic(KeyEvent.VK_K);
        wkomentar3.setToolTipText("Unesi uputu 3");

        //------
        wkomentar4 = new ispravak_button();
        wkomentar4.setBorderPainted(false);
        wkomentar4.setMnemonic(KeyEvent.VK_K);
        wkomentar4.setToolTipText("Unesi uputu 4");

        //------
        wkomentar5 = new ispravak_button();
        wkomentar5.setBorderPainted(false);
        wkomentar5.setMnemonic(KeyEvent.VK_K);
        wkomentar5.setToolTipText("Unesi uputu 5");

        //------
        wkomentar6 = new ispravak_button();
        wkomentar6.setBorderPainted(false);
        wkomentar6.setMnemonic(KeyEvent.VK_K);
        wkomentar6.setToolTipText("Unesi uputu 6");

        //------
        wkomentar1.addActionListener( new ActionListener() 
        {
            public void actionPerformed (ActionEvent e)
            {
                // Nine-slot parameter array. Slots 0 to 5 carry the session values; slot 6 ends up
                // holding the operator, because the try block overwrites the preset text; slots 7
                // and 8 are "0".
                String par[] = {"","","","","","","","",""};
                par[0]  = Mp21p03_1.p_poduzece;
                par[1]  = Mp21p03_1.p_nivo;
                par[2]  = Mp21p03_1.p_skladiste;
                par[3]  = Mp21p03_1.p_trgovina;
                par[4]  = Mp21p03_1.p_godina;
                par[5]  = Mp21p03_1.p_status;
                par[6]  = "Vp04p01_komentar";

                try 
                {
                    par[6]  = Mp21p03_1.p_operater;
                    par[7]  = "0";
                    par[8]  = "0";
                    // The helper receives the w_uputa1 component itself together with the
                    // parameters; the other five listeners differ only in the text area they pass.
                    hr.obradex.mpvp.mp41p01f.Mp41p01f_komentar.main(par,w_uputa1);
                    poruka.setForeground(Color.red);
                    // The status line is blanked only after the helper returns normally; an
                    // exception skips this, gets printed, and leaves the previous message in
                    // place.
                    poruka.setText(Fun.Convert("  "));
                }
                catch( Exception ep ) 
                {
                    ep.printStackTrace();
                }
            } // END actionPerformed (ActionEvent e)
        } ); // END wkomentar1.addActionListener(
        //------

        //------
        wkomentar2.addActionListener( new ActionListener() 
        {
            public void actionPerformed (ActionEvent e)
            {
                String par[] = {"","","","","","","","",""};
                par[0]  = Mp21p03_1.p_poduzece;
                par[1]  = Mp21p03_1.p_nivo;
                par[2]  = Mp21p03_1.p_skladiste;
                par[3]  = Mp21p03_1.p_trgovina;
                par[4]  = Mp21p03_1.p_godina;
                par[5]  = Mp21p03_1.p_status;
                par[6]  = "Vp04p01_komentar";

                try 
                {
                    par[6]  = Mp21p03_1.p_operater;
                    par[7]  = "0";
                    par[8]  = "0";
                    hr.obradex.mpvp.mp41p01f.Mp41p01f_komentar.main(par,w_uputa2);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  "));
                }
                catch( Exception ep ) 
                {
                    ep.printStackTrace();
                }
            } // END actionPerformed (ActionEvent e)
        } ); // END wkomentar2.addActionListener(
        //------

        //------
        wkomentar3.addActionListener( new ActionListener() 
        {
            public void actionPerformed (ActionEvent e)
            {
                String par[] = {"","","","","","","","",""};
                par[0]  = Mp21p03_1.p_poduzece;
                par[1]  = Mp21p03_1.p_nivo;
                par[2]  = Mp21p03_1.p_skladiste;
                par[3]  = Mp21p03_1.p_trgovina;
                par[4]  = Mp21p03_1.p_godina;
                par[5]  = Mp21p03_1.p_status;
                par[6]  = "Vp04p01_komentar";

                try 
                {
                    par[6]  = Mp21p03_1.p_operater;
                    par[7]  = "0";
                    par[8]  = "0";
                    hr.obradex.mpvp.mp41p01f.Mp41p01f_komentar.main(par,w_uputa3);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  "));
                }
                catch( Exception ep ) 
                {
                    ep.printStackTrace();
                }
            } // END actionPerformed (ActionEvent e)
        } ); // END wkomentar3.addActionListener(
        //------

        //------
        wkomentar4.addActionListener( new ActionListener() 
        {
            public void actionPerformed (ActionEvent e)
            {
                String par[] = {"","","","","","","","",""};
                par[0]  = Mp21p03_1.p_poduzece;
                par[1]  = Mp21p03_1.p_nivo;
                par[2]  = Mp21p03_1.p_skladiste;
                par[3]  = Mp21p03_1.p_trgovina;
                par[4]  = Mp21p03_1.p_godina;
                par[5]  = Mp21p03_1.p_status;
                par[6]  = "Vp04p01_komentar";

                try 
                {
                    par[6]  = Mp21p03_1.p_operater;
                    par[7]  = "0";
                    par[8]  = "0";
                    hr.obradex.mpvp.mp41p01f.Mp41p01f_komentar.main(par,w_uputa4);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  "));
                }
                catch( Exception ep ) 
                {
                    ep.printStackTrace();
                }
            } // END actionPerformed (ActionEvent e)
        } ); // END wkomentar4.addActionListener(
        //------

        //------
        wkomentar5.addActionListener( new ActionListener() 
        {
            public void actionPerformed (ActionEvent e)
            {
                String par[] = {"","","","","","","","",""};
                par[0]  = Mp21p03_1.p_poduzece;
                par[1]  = Mp21p03_1.p_nivo;
                par[2]  = Mp21p03_1.p_skladiste;
                par[3]  = Mp21p03_1.p_trgovina;
                par[4]  = Mp21p03_1.p_godina;
                par[5]  = Mp21p03_1.p_status;
                par[6]  = "Vp04p01_komentar";

                try 
                {
                    par[6]  = Mp21p03_1.p_operater;
                    par[7]  = "0";
                    par[8]  = "0";
                    hr.obradex.mpvp.mp41p01f.Mp41p01f_komentar.main(par,w_uputa5);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  "));
                }
                catch( Exception ep ) 
                {
                    ep.printStackTrace();
                }
            } // END actionPerformed (ActionEvent e)
        } ); // END wkomentar5.addActionListener(
        //------

        //------
        wkomentar6.addActionListener( new ActionListener() 
        {
            public void actionPerformed (ActionEvent e)
            {
                String par[] = {"","","","","","","","",""};
                par[0]  = Mp21p03_1.p_poduzece;
                par[1]  = Mp21p03_1.p_nivo;
                par[2]  = Mp21p03_1.p_skladiste;
                par[3]  = Mp21p03_1.p_trgovina;
                par[4]  = Mp21p03_1.p_godina;
                par[5]  = Mp21p03_1.p_status;
                par[6]  = "Vp04p01_komentar";

                try 
                {
                    par[6]  = Mp21p03_1.p_operater;
                    par[7]  = "0";
                    par[8]  = "0";
                    hr.obradex.mpvp.mp41p01f.Mp41p01f_komentar.main(par,w_uputa6);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  "));
                }
                catch( Exception ep ) 
                {
                    ep.printStackTrace();
                }
            } // END actionPerformed (ActionEvent e)
        } ); // END wkomentar6.addActionListener(
        //------

        //------
        wok.addActionListener( new ActionListener() 
        {
            public void actionPerformed (ActionEvent e)
            {
                // The old message is cleared first so it cannot sit next to a new validation
                // result; ins_data runs only when ctrl_sifart accepts the code.
                poruka.setText(" ");
                if( ctrl_sifart() )
                    ins_data();
            } // END actionPerformed (ActionEvent e)
        } ); // END wok.addActionListener(
        
        //------
        wopisi.addActionListener( new ActionListener() 
        {
            public void actionPerformed (ActionEvent e)
            {
                String par[] = {"","","","","","","","",""};
                par[0]  = Mp21p03_1.p_poduzece;
                par[1]  = Mp21p03_1.p_nivo;
                par[2]  = Mp21p03_1.p_skladiste;
                par[3]  = Mp21p03_1.p_trgovina;
                par[4]  = Mp21p03_1.p_godina;
                par[5]  = Mp21p03_1.p_status;
                par[6]  = "Vp04p01_komentar";

                try 
                {
                    par[6]  = Mp21p03_1.p_operater;
                    par[7]  = "0";
                    par[8]  = "0";
                    // Opens Mp21p03_2 with the same parameter layout the instruction buttons use;
                    // no text area is passed to it.
                    hr.obradex.mpvp.mp21p03.Mp21p03_2.main(par);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  "));
                }
                catch( Exception ep ) 
                {
                    ep.printStackTrace();
                }
            } // END actionPerformed (ActionEvent e)
        } ); // END wopisi.addActionListener(

        //------
        wcancel.addActionListener( new ActionListener() 
        {
            public void actionPerformed (ActionEvent e)
            {
                // Clear delegates to clear_data, which also re-enables the code field and its
                // combo after an edit.
                clear_data();
            } // END actionPerformed (ActionEvent e)
        } ); // END wcancel.addActionListener(
        
        //------
        whelp.addActionListener( new ActionListener() 
        {
            public void actionPerformed(ActionEvent event) 
            {
                String ppp[] = new String[1];
                // For example, helpDirectory "help" gives "help/Mp21p03_1.pdf"; when the option
                // was missing, the path starts with "N/A". Fun.run gets it as a one-element array.
                ppp[0] = (helpDirectory + "/" + w_prghelp + ".pdf");
                try
                {
                    Fun.run(ppp);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            } // END public void actionPerformed(ActionEvent event) 
        } ); // END whelp.addActionListener(

        //------
        JLabel l_razmak1 = new JLabel(Fun.Convert("   "));
        JLabel l_razmak2 = new JLabel(Fun.Convert("   "));
        JLabel l_razmak3 = new JLabel(Fun.Convert("   "));

        //------
        JPanel p = new JPanel();
        // Button row of OK, Clear, Help and the descriptions button, separated by three-space
        // labels and laid out left to right by the BoxLayout set below.
        p.add(wok);
        p.add(l_razmak1);
        p.add(wcancel);
        p.add(l_razmak2);
        p.add(whelp);
        p.add(l_razmak3);
        p.add(wopisi);

        //------
        BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        //------
        JPanel textControlsPane = new JPanel();
        // Each constraint name must match a name passed to textControlsPane.add below. Every value
        // column starts at w_sifart.left, which is l_sifart.right+70. Each instruction pane is 400
        // wide, because panes 2 to 6 copy p_uputa1.right. Each caption starts 15 below the pane
        // above it.
        String[] constraints = 
        {
             "l_sifart.top=form.top+40"              , "l_sifart.left=form.left+50"
            ,"w_sifart.top=l_sifart.top"             , "w_sifart.left=l_sifart.right+70"
            ,"Csifart.vcenter=l_sifart.vcenter"      , "Csifart.left=w_sifart.right+20"

            ,"l_pakovanje.top=l_sifart.bottom+15"    , "l_pakovanje.left=form.left+50"
            ,"w_pakovanje.top=l_pakovanje.top"       , "w_pakovanje.left=w_sifart.left"
            ,"Cpakovanje.vcenter=l_pakovanje.vcenter", "Cpakovanje.left=w_pakovanje.right+20"

            ,"l_uputa1.top=l_pakovanje.bottom+15"    , "l_uputa1.left=form.left+50"
            ,"p_uputa1.top=l_uputa1.top"             , "p_uputa1.left=w_sifart.left"   , "p_uputa1.right=p_uputa1.left+400"
            ,"wkomentar1.top=p_uputa1.top"           , "wkomentar1.left=p_uputa1.right+30"

            ,"l_uputa2.top=p_uputa1.bottom+15"       , "l_uputa2.left=form.left+50"
            ,"p_uputa2.top=l_uputa2.top"             , "p_uputa2.left=w_sifart.left"   , "p_uputa2.right=p_uputa1.right"
            ,"wkomentar2.top=p_uputa2.top"           , "wkomentar2.left=p_uputa2.right+30"

            ,"l_uputa3.top=p_uputa2.bottom+15"       , "l_uputa3.left=form.left+50"
            ,"p_uputa3.top=l_uputa3.top"             , "p_uputa3.left=w_sifart.left"   , "p_uputa3.right=p_uputa1.right"
            ,"wkomentar3.top=p_uputa3.top"           , "wkomentar3.left=p_uputa3.right+30"

            ,"l_uputa4.top=p_uputa3.bottom+15"       , "l_uputa4.left=form.left+50"
            ,"p_uputa4.top=l_uputa4.top"             , "p_uputa4.left=w_sifart.left"   , "p_uputa4.right=p_uputa1.right"
            ,"wkomentar4.top=p_uputa4.top"           , "wkomentar4.left=p_uputa4.right+30"

            ,"l_uputa5.top=p_uputa4.bottom+15"       , "l_uputa5.left=form.left+50"
            ,"p_uputa5.top=l_uputa5.top"             , "p_uputa5.left=w_sifart.left"   , "p_uputa5.right=p_uputa1.right"
            ,"wkomentar5.top=p_uputa5.top"           , "wkomentar5.left=p_uputa5.right+30"

            ,"l_uputa6.top=p_uputa5.bottom+15"       , "l_uputa6.left=form.left+50"
            ,"p_uputa6.top=l_uputa6.top"             , "p_uputa6.left=w_sifart.left"   , "p_uputa6.right=p_uputa1.right"
            ,"wkomentar6.top=p_uputa6.top"           , "wkomentar6.left=p_uputa6.right+30"

            ,"poruka.bottom=p.top-4"                 , "poruka.hcenter=form.hcenter"
            ,"p.bottom=form.bottom-8"                , "p.right=form.right"            , "p.left=form.left+200"
        };
        
        //-----
        XmFormLayout mfm = new XmFormLayout(constraints);
        // Layout debug output is off; the panel asks for 800 by 600, and pack() in main sizes the
        // frame from that.
        mfm.setDebug(false); 
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(800,600));
        textControlsPane.add("l_sifart"     , l_sifart);
        textControlsPane.add("w_sifart"     , w_sifart);
        textControlsPane.add("Csifart"      , Csifart);
        textControlsPane.add("l_pakovanje"  , l_pakovanje);
        textControlsPane.add("w_pakovanje"  , w_pakovanje);
        textControlsPane.add("Cpakovanje"   , Cpakovanje);

        textControlsPane.add("l_uputa1"     , l_uputa1);
        textControlsPane.add("p_uputa1"     , p_uputa1);
        textControlsPane.add("wkomentar1"   , wkomentar1);

        textControlsPane.add("l_uputa2"     , l_uputa2);
        textControlsPane.add("p_uputa2"     , p_uputa2);
        textControlsPane.add("wkomentar2"   , wkomentar2);

        textControlsPane.add("l_uputa3"     , l_uputa3);
        textControlsPane.add("p_uputa3"     , p_uputa3);
        textControlsPane.add("wkomentar3"   , wkomentar3);

        textControlsPane.add("l_uputa4"     , l_uputa4);
        textControlsPane.add("p_uputa4"     , p_uputa4);
        textControlsPane.add("wkomentar4"   , wkomentar4);

        textControlsPane.add("l_uputa5"     , l_uputa5);
        textControlsPane.add("p_uputa5"     , p_uputa5);
        textControlsPane.add("wkomentar5"   , wkomentar5);

        textControlsPane.add("l_uputa6"     , l_uputa6);
        textControlsPane.add("p_uputa6"     , p_uputa6);
        textControlsPane.add("wkomentar6"   , wkomentar6);

        // Per the constraints, poruka sits 4 above the button row, which sits 8 above the form
        // bottom, centred horizontally.
        textControlsPane.add("poruka"   , poruka);
        textControlsPane.add("p"        , p);

        setContentPane(textControlsPane);

       
        //------
        if( p_sifart != 0 )
        {
            w_sifart.setValue(new Integer(p_sifart));
            citaj_podatke();
        }
        else
            w_sifart.requestFocus();

    } // END public Mp21p03_1(String[] args) throws ParseException

    /**
     * Required by the ActionListener interface; every button here has its own anonymous listener,
     * and this body is empty.
     */
    public void actionPerformed(ActionEvent e) 
    {
    }

    /**
     * Reads the instruction type names for the company and puts them into the six captions in the
     * order the query returns them, since the query has no ORDER BY. With three rows, captions 1
     * to 3 get names and 4 to 6 stay empty; rows beyond the sixth are ignored. Errors are printed,
     * and the method returns true on every path.
     */
    private boolean puni_labele()
    {
        try
        {
            String sql = "select   poduzece   ,   sif_tip    ,   naz_tip        from ttip_uputa "
                       + "  where  poduzece = ? " ;
            PreparedStatement stmt_read =  con.prepareStatement(sql);
            stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();
            
            int i = 1;
            for( i = 1; i< 7; i++)
            {
                // Once rs.next() returns false, each remaining iteration skips its caption,
                // leaving it empty.
                if( rs.next() )
                {
                    if (i==1 ) l_uputa1.setText(Fun.myGetString(rs,"naz_tip"));
                    if (i==2 ) l_uputa2.setText(Fun.myGetString(rs,"naz_tip"));
                    if (i==3 ) l_uputa3.setText(Fun.myGetString(rs,"naz_tip"));
                    if (i==4 ) l_uputa4.setText(Fun.myGetString(rs,"naz_tip"));
                    if (i==5 ) l_uputa5.setText(Fun.myGetString(rs,"naz_tip"));
                    if (i==6 ) l_uputa6.setText(Fun.myGetString(rs,"naz_tip"));
                }
            }
            rs.close();
            stmt_read.close();
            return true;
        }
        catch( Exception sqle ) 
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    } // END private boolean puni_labele()
    
    /**
     * Loads the tartikli_dodaci row for the company and the code in w_sifart. A found row fills
     * every field, shows the change message and locks the key so it cannot change while editing.
     * When no row exists, the method shows the new-article message and keeps whatever the user
     * typed. It returns false only when the code text is not an integer, and true otherwise, even
     * after a database error.
     */
    private boolean citaj_podatke()
    {
        PreparedStatement stmt_read;

        try
        {
            // Parse check only: text such as "12a" ends the method here, before any connection is
            // requested.
            Integer.parseInt(w_sifart.getText().trim());
        }
        catch( Exception sqle ) 
        {
            return false;
        }

        try
        {
            // The shared con is replaced here by a connection from IniXml; ins_data, ins_art and
            // upd_art then run on this one.
            con = IniXml.getConnection();
            String sql = "select   poduzece   ,   sifart     ,   pakovanje  ,   uputa_1    ,   uputa_2    ,   uputa_3    ,   uputa_4    ,   uputa_5    ,   uputa_6        "
                       + " from tartikli_dodaci where        "
                       + "      poduzece = ? "
                       + "  and sifart   = ? "
                       ;
            stmt_read =  con.prepareStatement(sql);
            stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();

            if( rs.next() )
            {
                // The code is written back from the row, so typed text "000123" is shown as 123
                // once the row is found.
                w_sifart.setValue(new Integer( Fun.myGetInt(rs,"sifart")));
                w_pakovanje.setValue(new String(Fun.myGetString(rs,"pakovanje")));
                w_uputa1.setText(new String(Fun.myGetString(rs,"uputa_1")));
                w_uputa2.setText(new String(Fun.myGetString(rs,"uputa_2")));
                w_uputa3.setText(new String(Fun.myGetString(rs,"uputa_3")));
                w_uputa4.setText(new String(Fun.myGetString(rs,"uputa_4")));
                w_uputa5.setText(new String(Fun.myGetString(rs,"uputa_5")));
                w_uputa6.setText(new String(Fun.myGetString(rs,"uputa_6")));

                poruka.setText(Fun.Convert("Mijenjanje"));
                w_dali_je_mjenjanje = 1;
                // Disabling the key field and the combo's first component keeps the code tied to
                // the loaded row; clear_data enables both again.
                w_sifart.setEnabled(false);
                Csifart.getComponent(0).setEnabled(false);
            }
            else
            {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Novi artikal"));
                w_dali_je_mjenjanje = 0;
            }
            rs.close();
            stmt_read.close();
        }
        catch( Exception sqle ) 
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    } // END private boolean citaj_podatke()

    /**
     * Resets the form for the next article: the code goes to 0 with focus, the change flag to 0,
     * the key controls are enabled again, and packaging and all six instructions are emptied.
     * Always returns true.
     */
    private boolean clear_data()
    {
        w_sifart.setValue(new Integer(0));
        w_sifart.requestFocus();
        w_dali_je_mjenjanje = 0;
        w_sifart.setEnabled(true);
        Csifart.getComponent(0).setEnabled(true);
        w_pakovanje.setValue(new String( ""));
        w_uputa1.setText(new String( ""));
        w_uputa2.setText(new String( ""));
        w_uputa3.setText(new String( ""));
        w_uputa4.setText(new String( ""));
        w_uputa5.setText(new String( ""));
        w_uputa6.setText(new String( ""));
        return true;
    } // END private boolean clear_data()

    /**
     * Validates the trimmed code text before saving. Empty text, the text "0", or more than nine
     * characters are each refused with a message and focus on the field. The nine-character cap
     * keeps parsed values within int range, since 999999999 is below 2147483647; for example,
     * "1234567890" fails the length test.
     */
    private boolean ctrl_sifart()
    {
        if( w_sifart.getText().trim().length() == 0 )
        {
            w_sifart.requestFocus();
            poruka.setText(Fun.Convert("Unos {ifre artikla je obavezan"));
            return false;
        }
        if( w_sifart.getText().trim().compareTo("0") == 0 )
        {
            w_sifart.requestFocus();
            poruka.setText(Fun.Convert("[ifra artikla ne mo`e biti 0 !"));
            return false;
        }

        if( w_sifart.getText().trim().length() > 9 )
        {
            w_sifart.requestFocus();
            poruka.setText(Fun.Convert("[ifra artikla smije imati najvi{e 9 znamenki"));
            return false;
        }

       return true;
    }

    /**
     * Saves the form. It queries whether a row with this company and code exists, then calls
     * upd_art when one does and ins_art otherwise, and returns their result. An exception during
     * the lookup is printed and yields false, with no message on the status line.
     */
    private boolean ins_data()
    {
        PreparedStatement stmt_read;
        try
        {
            String sql = "select sifart from tartikli_dodaci where "
                       + "     poduzece  = ? "
                       + "and   sifart  = ?";
            stmt_read =  con.prepareStatement(sql);
            // p_poduzece and the code text are parsed here without trim, so both must be plain
            // digits with no surrounding spaces.
            stmt_read.setInt(1,Integer.parseInt(p_poduzece));
            stmt_read.setInt(2,Integer.parseInt(w_sifart.getText()));
            ResultSet rs = stmt_read.executeQuery();

            boolean ok;
            if( rs.next() )
            {
                Fun.MyDebug("-----update");
                ok = upd_art();
            }
            else
            {
                Fun.MyDebug("-----insert");
                ok = ins_art();
            }
            stmt_read.close();
            // ins_art and upd_art have already cleared the form on success. When they fail and
            // return false, the entered text is kept and an error is shown.
            if( !ok )
            {
                poruka.setForeground(Color.red);
                poruka.setText("Podaci nisu spremljeni");
            }
            return ok;
        }
        catch( Exception sqle ) 
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }

    /**
     * Inserts one row. Placeholders 1 to 9 follow the column list: company and code first, then
     * packaging and the six instruction texts. On success the message turns dark green and
     * clear_data empties the form; on failure the exception is printed and false comes back with
     * the fields unchanged.
     */
    private boolean ins_art()
    {
        try
        {
            PreparedStatement stmt = con.prepareStatement(
                    "insert into tartikli_dodaci (   poduzece   ,   sifart     ,   pakovanje  ,   uputa_1    ,   uputa_2    ,   uputa_3    ,   uputa_4    ,   uputa_5    ,   uputa_6        ) values "
                  + "  ( ?,?,?,?,?, ?,?,?,?  )");            stmt.setInt(1,Integer.parseInt(p_poduzece));
            stmt.setInt(2,Integer.parseInt(w_sifart.getText()));
            stmt.setString(3,w_pakovanje.getText());
            stmt.setString(4,w_uputa1.getText());
            stmt.setString(5,w_uputa2.getText());
            stmt.setString(6,w_uputa3.getText());
            stmt.setString(7,w_uputa4.getText());
            stmt.setString(8,w_uputa5.getText());
            stmt.setString(9,w_uputa6.getText());
            stmt.executeUpdate();

            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");
            clear_data();            return true;
        }

        catch( Exception sqle ) 
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }

    /**
     * Updates packaging and the six instructions of the row with this company and code.
     * Placeholders 1 to 7 are the SET values in column order, and 8 and 9 are the WHERE keys. When
     * citaj_podatke loaded the row, the code field is disabled, so the key still names that row.
     */
    private boolean upd_art()
    {
        try
        {
            PreparedStatement stmt = con.prepareStatement( "update tartikli_dodaci "
                                            + " set               pakovanje   = ? "
                                            +           " ,   uputa_1     = ? "
                                            +           " ,   uputa_2     = ? "
                                            +           " ,   uputa_3     = ? "
                                            +           " ,   uputa_4     = ? "
                                            +           " ,   uputa_5     = ? "
                                            +           " ,   uputa_6     = ? "
                                            + "   where poduzece = ? and sifart = ?" ) ;
                stmt.setString(1,w_pakovanje.getText());
                stmt.setString(2,w_uputa1.getText());
                stmt.setString(3,w_uputa2.getText());
                stmt.setString(4,w_uputa3.getText());
                stmt.setString(5,w_uputa4.getText());
                stmt.setString(6,w_uputa5.getText());
                stmt.setString(7,w_uputa6.getText());
                stmt.setInt(8,Integer.parseInt(p_poduzece));
                stmt.setInt(9,Integer.parseInt(w_sifart.getText()));

            stmt.executeUpdate();

            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci promijenjeni");
            clear_data();
            return true;
        }
        catch( Exception sqle ) 
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    } // END private boolean upd_art()
    
    /**
     * Entry point. It stores the session values, loads the IniXml settings, and tries to open con
     * with the configured driver and credentials. It then builds, packs, centres and shows the
     * frame. The connection is attempted before the constructor because puni_labele queries
     * through con; failures are printed and startup continues.
     */
    public static void main(String args[]) throws ParseException
    {
        p_poduzece    = args[0];
        p_nivo        = args[1];
        p_skladiste   = args[2];
        p_trgovina    = args[3];
        p_godina      = args[4];
        p_status      = args[5];
        p_operater    = args[6];

        try 
        {
            IniXml.IniXml();
        }
        catch (Exception ep) 
        {
            ep.printStackTrace();
        }

        // Every option defaults to "N/A" when absent, so a missing dbDriver makes the driver load
        // below fail and no connection is opened by this call.
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");
        try 
        {   
            String databaseDriverName = dbDriver;
            // Loading the driver class by name lets it register with DriverManager before
            // getConnection is asked for a connection.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch( Exception sqle ) 
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        JFrame frame = new Mp21p03_1 (args);
        // Closing the window closes whichever connection con holds at that moment; after any
        // lookup, that is the one from IniXml.getConnection().
        frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e) 
            {
                try
                {
                    con.close();
                }
                catch( Exception sqle ) 
                {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            } // END public void windowClosing(WindowEvent e) 
        }); // END frame.addWindowListener(new WindowAdapter()
        // pack() sizes the frame from the panel's 800 by 600 preferred size before Fun.center
        // positions it and the frame is shown.
        frame.pack();
        Fun.center(frame);
        frame.setVisible(true);

    } // END public static void main(String args[]) throws ParseException
} // END public class Mp21p03_1 extends MyJFrame implements ActionListener
