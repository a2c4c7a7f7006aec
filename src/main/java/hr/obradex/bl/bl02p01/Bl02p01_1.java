/*
 * Shows a Swing form for adding or editing one cash register record in the tvrbla table: its code,
 * its name and two RGB colours, one for the payment-in slip (uplatnica) and one for the
 * payment-out slip (isplatnica). main copies the command-line parameters into static fields, reads
 * the configuration, opens the shared JDBC connection and then builds the frame. The constructor
 * lays out the widgets with XmFormLayout from the constraint strings returned by puni_vektor. If
 * w_parametar is set, it loads the existing row through citaj_podatke. The OK button runs
 * ctrl_dok, then ins_dok, which either inserts a row or hands off to mje_dok for an update, and
 * then calls Bl02p01.pomrefresh; the static connection and parameters must be set before the
 * constructor runs.
 */
package hr.obradex.bl.bl02p01;

import hr.obradex.util.Fun;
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
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Single window class whose static fields act as the process-wide context shared by main, the
 * constructor and the database methods.
 */
public class Bl02p01_1 extends hr.obradex.util.MyJFrame implements ActionListener {

    private NumberFormat cijeli_brojevi;
    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
     */
    public static String w_prghelp = "Bl02p01_1";
    /**
     * main fills this and the following path and database settings from the IniXml options, using
     * "N/A" for any missing key.
     */
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory  = "";
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    /**
     * Single connection opened in main and used by ins_dok, mje_dok and citaj_podatke; the
     * window-closing listener closes it.
     */
    public static Connection con;

    // Prijelazni parametri
    public static String w_poduzece = "0";
    /**
     * Like w_poduzece above, this and the next parameters are overwritten in main from args[1] to
     * args[7]; only w_poduzece, w_trgovina and w_parametar reach the SQL, as the poduzece, oj and
     * brblag keys.
     */
    public static String w_nivo = "0";
    public static String w_skladiste = "0";
    public static String w_trgovina = "0";
    public static String w_godina = "0";
    public static String w_status = "0";
    public static String w_operater = "";
    /**
     * A non-empty value puts the form in edit mode, and its trimmed integer value is the brblag
     * code to load.
     */
    public static String w_parametar = "";

    /**
     * Status line under the form; ctrl_dok writes validation errors to it, and the save paths
     * switch it to dark green for success messages.
     */
    protected JLabel poruka;

    public String werrmsg = "";

    /**
     * Cash register code; ctrl_dok validates its text, and the text is parsed as the brblag key
     * for insert, update and lookup.
     */
    public JFormattedTextField w_sifdok;
    public JFormattedTextField w_nazdok;

    /**
     * Payment-in colour components; ins_dok and mje_dok save their text through Integer.parseInt.
     */
    JFormattedTextField w_boja_r;
    JFormattedTextField w_boja_g;
    JFormattedTextField w_boja_b;

    /**
     * Payment-out colour components, saved in the same way as the isplatnica_r/g/b columns.
     */
    JFormattedTextField w_boja_r1;
    JFormattedTextField w_boja_g1;
    JFormattedTextField w_boja_b1;

    /**
     * Empty labels with a lowered bevel; puni_vektor sizes them into frames around each colour
     * group.
     */
    JLabel l_okvir;
    JLabel l_okvir1;

    JLabel  l_boja_r;
    JLabel  l_boja_g;
    JLabel  l_boja_b;

    JLabel  l_boja_r1;
    JLabel  l_boja_g1;
    JLabel  l_boja_b1;

    /**
     * Colour-picker buttons whose background previews the colour held in the matching three
     * fields.
     */
    final JButton  wizbor ;
    final JButton  wizbor_f ;

//  Ekran 
    Vector v_ekran;
    /**
     * Panel that holds every field, label and button, positioned by name through XmFormLayout.
     */
    final JPanel textControlsPane;
    final JPanel pane_main;


    /**
     * Builds all widgets, wires the button listeners, applies both layouts, shows the frame and,
     * in edit mode, loads the existing record last, so the loaded values overwrite the defaults.
     */
    public Bl02p01_1() {
        super.setTitle(Fun.Convert("Odr\u017eavanje blagajne"));
        setSize(650,320);
        Fun.center(this);

        new DecimalFormat("0");
//      Šifra blagajne
        DecimalFormat f_sifra = new DecimalFormat("###0");
        // The "###0" pattern has no grouping separator, so the field text stays plain digits, for
        // example "1234", which Integer.parseInt in ins_dok and mje_dok can read.
        w_sifdok  = new JFormattedTextField(f_sifra);
        w_nazdok  = new JFormattedTextField();
        // Starts at 0, which ctrl_dok rejects, so the user must type a real code before saving.
        w_sifdok.setValue(new Integer( 0 ));
        w_nazdok.setValue(new String(""));

        JLabel l_sifdok  = new JLabel(Fun.Convert("[ifra   : "));
        JLabel l_nazdok  = new JLabel(Fun.Convert("Naziv blagajne : "));

        l_sifdok.setLabelFor(w_sifdok);
        l_nazdok.setLabelFor(w_nazdok);

        w_sifdok.setToolTipText(Fun.Convert("[ifra"));
        w_nazdok.setToolTipText(Fun.Convert("Naziv blagajne"));

        w_sifdok.setColumns(2);
        w_nazdok.setColumns(35);

//      Boja_r
        DecimalFormat f_boja_r = new DecimalFormat("##0");
        w_boja_r  = new JFormattedTextField(f_boja_r);
        // The default 160/220/250 matches the initial background given to wizbor below, so the
        // preview and the fields agree on a new record.
        w_boja_r.setValue(new Integer( 160 )); 
        l_boja_r = new JLabel("Boja R");
        w_boja_r.setToolTipText("R komponenta (RGB) boje");
        w_boja_r.setColumns(3);

//      Boja_g
        DecimalFormat f_boja_g = new DecimalFormat("##0");
        w_boja_g  = new JFormattedTextField(f_boja_g);
        w_boja_g.setValue(new Integer( 220 )); 
        l_boja_g = new JLabel("Boja G");
        w_boja_g.setToolTipText("G komponenta (RGB) boje");
        w_boja_g.setColumns(3);

        //      Boja_b
        DecimalFormat f_boja_b = new DecimalFormat("##0");
        w_boja_b  = new JFormattedTextField(f_boja_b);
        w_boja_b.setValue(new Integer( 250 )); 
        l_boja_b = new JLabel("Boja B");
        w_boja_b.setToolTipText("B komponenta (RGB) boje");
        w_boja_b.setColumns(3);

        //      Boja_r1
        DecimalFormat f_boja_r1 = new DecimalFormat("##0");
        w_boja_r1  = new JFormattedTextField(f_boja_r1);
        w_boja_r1.setValue(new Integer( 255 )); 
        l_boja_r1 = new JLabel("Boja R");
        w_boja_r1.setToolTipText("R komponenta (RGB) boje isplatnice");
        w_boja_r1.setColumns(3);

//        Boja_g1
        DecimalFormat f_boja_g1 = new DecimalFormat("##0");
        w_boja_g1  = new JFormattedTextField(f_boja_g1);
        w_boja_g1.setValue(new Integer( 220 )); 
        l_boja_g1 = new JLabel("Boja G");
        w_boja_g1.setToolTipText("G komponenta (RGB) boje isplatnice");
        w_boja_g1.setColumns(3);

        //  Boja_b1
        DecimalFormat f_boja_b1 = new DecimalFormat("##0");
        w_boja_b1  = new JFormattedTextField(f_boja_b1);
        w_boja_b1.setValue(new Integer( 210 )); 
        l_boja_b1 = new JLabel("Boja B");
        w_boja_b1.setToolTipText("B komponenta (RGB) boje isplatnice");
        w_boja_b1.setColumns(3);

        //  Okvir
        l_okvir = new JLabel(" ");
        l_okvir.setBorder(BorderFactory.createLoweredBevelBorder());
 
        //  Okvir1
        l_okvir1 = new JLabel(" ");
        l_okvir1.setBorder(BorderFactory.createLoweredBevelBorder());
 
        //  Tipka za boju uplatnice
        wizbor =  new JButton(Fun.Convert("Uplatnica"));
        wizbor.setMnemonic(KeyEvent.VK_B);
        Dimension velicina_tipke = new Dimension(120,60);
        wizbor.setPreferredSize(velicina_tipke);
        wizbor.setBackground(new Color(160, 220, 250));

        //  Tipka za boju isplatnice
        wizbor_f =  new JButton(Fun.Convert("Isplatnica"));
        wizbor_f.setMnemonic(KeyEvent.VK_F);
        Dimension velicina_tipke_f = new Dimension(120,60);
        wizbor_f.setPreferredSize(velicina_tipke_f);
        wizbor_f.setBackground(new Color(255, 220, 110));

        // Poruka
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        // Fixed 590x20 wrapper; puni_vektor centres it horizontally just above the OK button.
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590,20));
        
        JPanel p = new JPanel();
       
        JButton wok    = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp   = new JButton(Fun.Convert("Pomo}"));
        
        wok.setMnemonic( KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        /* actionListenere za tipke */
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                    poruka.setText(" ");
                    if(ctrl_dok())
                    {
                        ins_dok();
                    	Bl02p01.pomrefresh();
                    }
            }
        });

        // Resets only the code and the name; the colour fields and previews keep their values for
        // the next entry.
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                    clear_data();
            }
        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {

 	          // With helpDirectory "/help" this builds "/help/Bl02p01_1.pdf" and passes it to
 	          // Fun.run as a one-element array; failures are only printed.
 	          String[] ppp = {(helpDirectory+"/"+w_prghelp+".pdf")};
	  	        try{
	                Fun.run(ppp);
	  	      } catch (Exception e) {
	  			e.printStackTrace();
	  		 }
            }
        });

//      Izbor boje uplatnice
        wizbor.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                String[] par ={"","","","","","","","","","","","","","","","","",""};
                par[0]=w_poduzece;
                par[1]=w_nivo;
                par[2]=w_skladiste;
                par[3]=w_trgovina;
                par[4]=w_godina;
                par[5]=w_status;
                par[6]="B02p01_1";

                try {
                        // showDialog returns null when the user cancels, so the null check below
                        // leaves the fields untouched in that case.
                        Color newColor = JColorChooser.showDialog(null,
                        "Izaberi boju tipke",
                        null);
            
                        // The preview and the three fields are updated together, so a save writes
                        // exactly the colour on screen; picking (0,128,255) sets R=0, G=128,
                        // B=255.
                        if(newColor != null) {
                            wizbor.setBackground(newColor);
                            int w_r_color=newColor.getRed();
                            int w_g_color=newColor.getGreen();
                            int w_b_color=newColor.getBlue();
                            w_boja_r.setValue(new Integer(w_r_color)); 
                            w_boja_g.setValue(new Integer(w_g_color)); 
                            w_boja_b.setValue(new Integer(w_b_color)); 
                        }
                    }catch(Exception ep) {
                        ep.printStackTrace();
                    }
            }
        });

/* actionListener za tipku */
        wizbor_f.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                String[] par   = {"","","","","","","","","","","","","","","","","",""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Ka18p01_1";
 
                try {
                        // Same flow as the payment-in chooser, but it writes into the *_1 fields
                        // that map to the isplatnica columns.
                        Color newColor = JColorChooser.showDialog(
                        null,
                        "Izaberi boju fonta",
                        null);

                        if(newColor != null) {
                            wizbor_f.setBackground(newColor);
                            int w_r_color=newColor.getRed();
                            int w_g_color=newColor.getGreen();
                            int w_b_color=newColor.getBlue();
                            w_boja_r1.setValue(new Integer(w_r_color)); 
                            w_boja_g1.setValue(new Integer(w_g_color)); 
                            w_boja_b1.setValue(new Integer(w_b_color)); 
                        }
                    }catch(Exception ep) {
                        ep.printStackTrace();
                    }
            }
        });

        // Dodaj tipke
        p.add(wok);

        p.add(wcancel);
        p.add(whelp);

        // Kreiraj i postavi box layout
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
             p.setLayout(leftBox1);

//      Radna ploha
        textControlsPane = new JPanel();
//      l,t,r,b  X L, X C, X R | Y T, Y C, Y B, W, H

//      Postavljanje
        v_ekran = puni_vektor();
        String[] constraints = new String[v_ekran.size()];
        int i=0;
        for ( i=0; i < v_ekran.size(); i++ )
        {
            constraints[i] = (String)v_ekran.get(i);
        }

        // Each constraint has the form "component.edge=other.edge±offset", and "form" refers to
        // the panel itself.
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300,300));
        // The string names here are the keys that the puni_vektor constraints refer to, so
        // renaming a component means changing both places.
        textControlsPane.add("l_sifdok",l_sifdok);
        textControlsPane.add("w_sifdok",w_sifdok);
        textControlsPane.add("l_nazdok",l_nazdok);
        textControlsPane.add("w_nazdok",w_nazdok);
        textControlsPane.add("l_okvir" ,l_okvir);
        textControlsPane.add("l_boja_r" ,l_boja_r);
        textControlsPane.add("w_boja_r" ,w_boja_r);
        textControlsPane.add("wizbor"   ,wizbor);
        textControlsPane.add("l_boja_g" ,l_boja_g);
        textControlsPane.add("w_boja_g" ,w_boja_g);
        textControlsPane.add("l_boja_b" ,l_boja_b);
        textControlsPane.add("w_boja_b" ,w_boja_b);
        textControlsPane.add("l_okvir1" ,l_okvir1);
        textControlsPane.add("l_boja_r1" ,l_boja_r1);
        textControlsPane.add("w_boja_r1" ,w_boja_r1);
        textControlsPane.add("wizbor_f"   ,wizbor_f);
        textControlsPane.add("l_boja_g1" ,l_boja_g1);
        textControlsPane.add("w_boja_g1" ,w_boja_g1);
        textControlsPane.add("l_boja_b1" ,l_boja_b1);
        textControlsPane.add("w_boja_b1" ,w_boja_b1);
        textControlsPane.add("por",por);
        textControlsPane.add("whelp"   ,whelp);
        textControlsPane.add("wok"   ,wok);

//      Postavljanje glavne ploče
        String[] constraintsM = {"textControlsPane.top=form.top",
                                "textControlsPane.left=form.left",
                                "textControlsPane.right=form.right",
                                "textControlsPane.bottom=form.bottom"};

        // pane_main stretches textControlsPane to all four of its edges, so the inner layout gets
        // the whole window.
        pane_main = new JPanel();
        XmFormLayout mfm1 = new XmFormLayout(constraintsM);
        pane_main.setLayout(mfm1);
        pane_main.add("textControlsPane", textControlsPane);
        setContentPane(pane_main);
        setVisible(true);

        // Runs after the frame is visible, so a missing row can still be reported in poruka.
        if (w_parametar.compareTo("")!=0) {
            citaj_podatke();
        }
    }

    /**
     * Returns the layout rules in order. The labels start at form.left+20, and w_sifdok is aligned
     * to w_nazdok.left (l_nazdok.right+50), so both input fields start at the same x. Each colour
     * frame is 100 pixels tall and is as wide as its button's right edge plus 10. Rows inside a
     * frame step down from its top by +10 each; the last payment-out row uses +15.
     */
    public Vector puni_vektor() {

        Vector v_ekran = new Vector();

        // The first row is 20 pixels from the top; each following row is placed relative to the
        // previous one's bottom, so moving this rule shifts the whole form.
        v_ekran.add ("l_sifdok.top=form.top+20");
        v_ekran.add ("l_sifdok.left=form.left+20");

        v_ekran.add ("w_sifdok.vcenter=l_sifdok.vcenter");
        v_ekran.add ("w_sifdok.left=w_nazdok.left");

        v_ekran.add ("l_nazdok.top=l_sifdok.bottom+15");
        v_ekran.add ("l_nazdok.left=form.left+20");

        v_ekran.add ("w_nazdok.vcenter=l_nazdok.vcenter");
        v_ekran.add ("w_nazdok.left=l_nazdok.right+50");

        v_ekran.add ("l_okvir.top=l_nazdok.bottom+25");
        v_ekran.add ("l_okvir.left=form.left+20");
        v_ekran.add ("l_okvir.right=wizbor.right+10");
        v_ekran.add ("l_okvir.bottom=l_okvir.top+100");

        v_ekran.add ("l_boja_r.top=l_okvir.top+10");
        v_ekran.add ("l_boja_r.left=l_okvir.left+10");

        v_ekran.add ("w_boja_r.vcenter=l_boja_r.vcenter");
        v_ekran.add ("w_boja_r.left=l_boja_r.right+30");

        v_ekran.add ("wizbor.top=l_boja_r.top");
        v_ekran.add ("wizbor.left=w_boja_r.right+20");


        v_ekran.add ("l_boja_g.top=l_boja_r.bottom+10");
        v_ekran.add ("l_boja_g.left=l_boja_r.left");

        v_ekran.add ("w_boja_g.vcenter=l_boja_g.vcenter");
        v_ekran.add ("w_boja_g.left=l_boja_g.right+30");

        v_ekran.add ("l_boja_b.top=l_boja_g.bottom+10");
        v_ekran.add ("l_boja_b.left=l_boja_r.left");
        
        v_ekran.add ("w_boja_b.vcenter=l_boja_b.vcenter");
        v_ekran.add ("w_boja_b.left=l_boja_b.right+30");


        // The payment-out frame shares the payment-in frame's top and starts 30 pixels to the
        // right of it.
        v_ekran.add ("l_okvir1.top=l_nazdok.bottom+25");
        v_ekran.add ("l_okvir1.left=l_okvir.right+30");
        v_ekran.add ("l_okvir1.right=wizbor_f.right+10");
        v_ekran.add ("l_okvir1.bottom=l_okvir1.top+100");

        v_ekran.add ("l_boja_r1.top=l_okvir1.top+10");
        v_ekran.add ("l_boja_r1.left=l_okvir1.left+10");

        v_ekran.add ("w_boja_r1.vcenter=l_boja_r1.vcenter");
        v_ekran.add ("w_boja_r1.left=l_boja_r1.right+30");

        v_ekran.add ("wizbor_f.top=l_boja_r1.top");
        v_ekran.add ("wizbor_f.left=w_boja_r1.right+20");


        v_ekran.add ("l_boja_g1.top=l_boja_r1.bottom+10");
        v_ekran.add ("l_boja_g1.left=l_boja_r1.left");

        v_ekran.add ("w_boja_g1.vcenter=l_boja_g1.vcenter");
        v_ekran.add ("w_boja_g1.left=l_boja_g1.right+30");

        v_ekran.add ("l_boja_b1.top=l_boja_g1.bottom+15");
        v_ekran.add ("l_boja_b1.left=l_boja_r1.left");
        
        v_ekran.add ("w_boja_b1.vcenter=l_boja_b1.vcenter");
        v_ekran.add ("w_boja_b1.left=l_boja_b1.right+30");



        // The bottom rules anchor OK 8 pixels above the form bottom and 200 from the left. Help
        // copies its top and bottom and sits 20 pixels to its right. The message line sits 4
        // pixels above OK.
        v_ekran.add ("por.bottom=wok.top-4");

        v_ekran.add ("por.hcenter=form.hcenter");
        v_ekran.add ("wok.bottom=form.bottom-8");
        v_ekran.add ("wok.left=form.left+200");
        v_ekran.add ("whelp.bottom=wok.bottom");
        v_ekran.add ("whelp.top=wok.top");
        v_ekran.add ("whelp.left=wok.right+20");

        return v_ekran;
    }

    public void actionPerformed(ActionEvent e) {


    }

     /** pražnjenje ekrana */
     private boolean clear_data() {
        w_sifdok.setValue(new Integer( 0 )); 
        w_nazdok.setValue(new String(""));
        w_sifdok.requestFocus();
        return(true);
      }

    /* control dokumenata  sifra obavezna, razlicita od nule */
    private boolean ctrl_dok() {

        if (w_sifdok.getText().trim().length()==0) {
            w_sifdok.requestFocus();
            poruka.setText(Fun.Convert("Unos {ifre blagajne je obavezan."));
            return(false);
        } else if (w_sifdok.getText().trim().compareTo("0")==0) {
            w_sifdok.requestFocus();
            poruka.setText(Fun.Convert("[ifra blagajne ne mo`e biti 0 !"));
            return(false);
        } else if (w_sifdok.getText().trim().length() > 4) {
            w_sifdok.requestFocus();
            poruka.setText(Fun.Convert("[ifra blagajne smije imati najvi{e 4 znamenke"));
            return(false);
        }

        return(true);
    }


    /**
     * Upsert keyed on (poduzece, oj = w_trgovina, brblag = code). An existing row is delegated to
     * mje_dok. Otherwise the 10 values are bound in column order and inserted, and the form is
     * cleared. Any exception, such as a NumberFormatException from non-numeric text or an
     * SQLException, is printed and yields false.
     */
    private boolean ins_dok() {

        PreparedStatement  stmt;
          try {
           stmt=con.prepareStatement("insert into tvrbla"+
                                     "("+
                                     "  poduzece     "+
                                     ",  oj           "+
                                     ",  brblag       "+
                                     ",  nazivbl      "+
                                     ",  uplatnica_r  "+
                                     ",  uplatnica_g  "+
                                     ",  uplatnica_b  "+
                                     ",  isplatnica_r "+
                                     ",  isplatnica_g "+
                                     ",  isplatnica_b   "+
                                     ")" +
                                     "values" +
                                     "(?,?,?,?,?,?,?,?,?,?)");

              // Ukoliko već postoji, mijenjaj
              String sql = " select * from tvrbla where       poduzece = ?  "+
                                                    "and       oj = ? and    brblag = ?";
              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
              stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
              stmt_read.setInt(3, Integer.parseInt(w_sifdok.getText().trim()));
              ResultSet rs = stmt_read.executeQuery();

                // A returned row means the code already exists for this company and unit, so the
                // record is updated, not inserted twice.
                if(rs.next())
                {
                    if(!mje_dok()) {
                        stmt_read.close();
                        return(false);
                    }
                    poruka.setForeground(Color.green.darker());
                    poruka.setText("Podaci promjenjeni");

                } else {

                                  // The bind positions follow the column list above: company,
                                  // unit, code, name, then payment-in R, G, B and payment-out R,
                                  // G, B.
                                  stmt.setInt   (   1, (Integer.parseInt(w_poduzece                    )));
                                  stmt.setInt   (   2, (Integer.parseInt(w_trgovina                     )));
                                  stmt.setInt   (   3, (Integer.parseInt(w_sifdok.getText())));
                                  stmt.setString(   4, w_nazdok.getText());
                                  stmt.setInt   (   5, (Integer.parseInt(w_boja_r.getText()             )));
                                  stmt.setInt   (   6, (Integer.parseInt(w_boja_g.getText()             )));
                                  stmt.setInt   (   7, (Integer.parseInt(w_boja_b.getText()             )));
                                  stmt.setInt   (   8, (Integer.parseInt(w_boja_r1.getText()             )));
                                  stmt.setInt   (   9, (Integer.parseInt(w_boja_g1.getText()             )));
                                  stmt.setInt   (   10, (Integer.parseInt(w_boja_b1.getText()             )));


                    stmt.executeUpdate();
                    // The form is cleared only after an insert; after an update it keeps the
                    // edited values on screen.
                    clear_data();

                    poruka.setForeground(Color.green.darker());
                    poruka.setText("Podaci dodani");
                }
            
            stmt_read.close();
            return(true);

        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return(false);
        }
    }

    // Mjenjanje
    private boolean mje_dok()
    {
        PreparedStatement  stmt;

          try {
                stmt=con.prepareStatement(
                        "UPDATE tvrbla "+
                        "         SET nazivbl      =  ? , " +
                        "      uplatnica_r  =  ? , " +
                        "       uplatnica_g  =  ? , " +
                        "       uplatnica_b  =  ? , " +
                        "       isplatnica_r =  ? , "+
                        "       isplatnica_g =  ? , "+
                        "       isplatnica_b =  ? "+
                        "     WHERE   brblag = ?"+
                        "  and        oj = ? "+
                        " AND poduzece = ?");
                    stmt.setString(1,        w_nazdok.getText());
                    stmt.setInt   (2,(Integer.parseInt(w_boja_r.getText() )));
                    stmt.setInt   (3,(Integer.parseInt(w_boja_g.getText() )));
                    stmt.setInt   (4,(Integer.parseInt(w_boja_b.getText() )));
                    stmt.setInt   (5,(Integer.parseInt(w_boja_r1.getText() )));
                    stmt.setInt   (6,(Integer.parseInt(w_boja_g1.getText() )));
                    stmt.setInt   (7,(Integer.parseInt(w_boja_b1.getText() )));
                    stmt.setInt   (8,(Integer.parseInt(w_sifdok.getText().trim() )));
                    stmt.setInt   (9,(Integer.parseInt(w_trgovina.trim() )));
                    stmt.setInt   (10,(Integer.parseInt(w_poduzece.trim() )));

                // Izvršava SQL statment
                    stmt.executeUpdate();
                    stmt.close();

                    return(true);

        } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return(false);
        }
     }

     // Dohvaćanje podataka
     private boolean citaj_podatke()
     {

         try {
                String sql = "select  nazivbl,  uplatnica_r,  uplatnica_g,"+
                                   "  uplatnica_b,  isplatnica_r,  isplatnica_g,  isplatnica_b   from tvrbla "+
                                   " where      poduzece = ?"+
                                   " and       oj = ?"+
                                   " and   brblag = ?";

                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
                stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
                stmt_read.setInt(3, Integer.parseInt(w_parametar.trim()));
                ResultSet rs = stmt_read.executeQuery();

                if(rs.next())
                    {
                        w_sifdok.setValue(Integer.parseInt(w_parametar)); 
                        w_sifdok.setFocusable(false);
                        w_nazdok.setValue(rs.getString("nazivbl"));
                        w_boja_r.setValue(Fun.myGetInt(rs, "uplatnica_r"));
                        w_boja_g.setValue(Fun.myGetInt(rs, "uplatnica_g"));
                        w_boja_b.setValue(Fun.myGetInt(rs, "uplatnica_b"));
                        w_boja_r1.setValue(Fun.myGetInt(rs, "isplatnica_r"));
                        w_boja_g1.setValue(Fun.myGetInt(rs, "isplatnica_g"));
                        w_boja_b1.setValue(Fun.myGetInt(rs, "isplatnica_b"));
                        // new Color throws IllegalArgumentException for any component outside
                        // 0–255, and that lands in the catch below, leaving the fields filled but
                        // the previews unchanged.
                        wizbor.setBackground(new Color(
                                Fun.myGetInt(rs, "uplatnica_r"),
                                Fun.myGetInt(rs, "uplatnica_g"),
                                Fun.myGetInt(rs, "uplatnica_b")));
                        wizbor_f.setBackground(new Color(
                                Fun.myGetInt(rs, "isplatnica_r"),
                                Fun.myGetInt(rs, "isplatnica_g"),
                                Fun.myGetInt(rs, "isplatnica_b")));
                        w_nazdok.requestFocus();
                
                    }  else {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Blagajna misteriozno nestala :)) "));
                            }

                rs.close();
                stmt_read.close();
                return(true);
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return(false);
                }
     }

    /**
     * Expects at least 8 arguments in this order: company, level, warehouse, store, year, status,
     * operator, record code. Fewer throws ArrayIndexOutOfBoundsException before any window
     * appears.
     */
    public static void main(String[] args)
    {

        // Preuzmi parametre
        w_poduzece       = args[0];
        w_nivo           = args[1] ;
        w_skladiste      = args[2];
        w_trgovina       = args[3];
        w_godina         = args[4];
        w_status         = args[5];
        w_operater       = args[6];
        w_parametar      = args[7];

        // Inicijalizacija konfiguracijske datoteke
        try {
            // Must run before the options are read below, because they are looked up from the
            // configuration it loads.
            hr.obradex.util.IniXml.IniXml();
            } 
        catch (Exception ep){
            ep.printStackTrace();
            }

        // Postavi parametre
        helpDirectory         = hr.obradex.util.IniXml.opcije.get("helpDirectory"    , "N/A");
        databaseDirectory     = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory           = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath           = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver              = hr.obradex.util.IniXml.opcije.get("dbDriver"         , "N/A");
        dbUrl                 = hr.obradex.util.IniXml.opcije.get("dbUrl"            , "N/A");
        dbUser                = hr.obradex.util.IniXml.opcije.get("dbUser"           , "N/A");
        dbPassword            = hr.obradex.util.IniXml.opcije.get("dbPassword"       , "N/A");

        // Otvori bazu podataka
        try {
            String databaseDriverName = dbDriver;
            // Loading the driver class by name registers it with DriverManager before the
            // connection is requested. A failure here is only printed and startup continues.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        //Napravi objekt tipa Bl02p01_1
        JFrame frame = new Bl02p01_1();

        // Isključivanje
        frame.addWindowListener(new WindowAdapter() {
            // On closing, it calls IniXml.setLookAndFeel and then closes the shared connection;
            // errors during close are only printed.
            public void windowClosing(WindowEvent e)
            {
                hr.obradex.util.IniXml.setLookAndFeel();
                // Zatvori bazu podataka
                try {
                    con.close();
                    }
                catch (Exception sqle)
                {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });

//      Ispisati prozor
        frame.setVisible(true);
    }
}
