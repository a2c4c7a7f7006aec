/*
 * Builds and shows a Swing form for listing objects filtered by person count. It collects the
 * chosen filters into a positional string array and hands that array to one of two report classes.
 * The constructor reads seven launch arguments and the IniXml settings, builds the fields, combos
 * and radio groups, lays them out by named constraints and wires four buttons. OK fills the array
 * and starts Fu02p10_1 when the saldo box is ticked, otherwise Fu02p10_2. Export asks for a CSV
 * path, stores it in outFile, fires OK through doClick and then clears outFile; bcsv tells it
 * whether OK hit an exception.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Ttipcije_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.text.MaskFormatter;

/**
 * The class is registered as an ActionListener by nothing here, because every button gets its own
 * anonymous listener. All form state lives in the fields, so the listeners read the controls
 * directly when a button is pressed.
 */
public class Fu02p08 extends MyJFrame implements ActionListener
{

    // Pomocne varijable
    String w_prghelp          = "Fu02p08";
    /**
     * These are filled from IniXml.opcije in the constructor; a missing key yields "N/A", except
     * dateFormat, which yields "dd/MM/yyyy". Of these, only helpDirectory is read again in this
     * class, by the help button.
     */
    String helpDirectory      = "";
    String databaseDirectory  = "";
    String sNameOfPdf         = "";
    String acrobatpath        = "";
    String pdfDirectory       = "";
    String dbDriver           = "";
    String dbUrl              = "";
    String dbUser             = "";
    String dbPassword         = "";
    String dateFormat         = "";
    // Baza
    Connection con;

    /**
     * Holds this frame so the anonymous listeners can reach it, since inside them `this` is the
     * listener object.
     */
    JFrame   frame;

    // Ulazni parametri
    String p_poduzece         = "0";
    /**
     * The p_ values are copied from args[0] to args[6] in the constructor, and all but p_operater
     * are passed on as par[0] to par[5].
     */
    String p_nivo             = "0";
    String p_skladiste        = "0";
    String p_trgovina         = "0";
    String p_godina           = "0";
    String p_status           = "0";
    String p_operater         = "";

    // Ostalo
    String   w_filter         = "";
    String   fontpath = "";

    // Varijable vezane uz prozor
    WindowEvent windowClosingEvent;

    /**
     * Red status line under the buttons; OK clears it, and export sets it to a progress text and
     * later to a green success text.
     */
    protected JLabel        poruka;
    String werrmsg           = " ";

    /**
     * Person-count value compared by the operator chosen in woperator; its text goes to par[20]
     * unchanged except for trimming, so it may be empty.
     */
    JFormattedTextField         w_brojos;

    /**
     * Lower bound of the price type filter (par[8]); the matching combo is built around this
     * field.
     */
    JFormattedTextField w_tipcije;
    Ttipcije_Combo Ctipcije;

    /**
     * Upper bound of the price type filter (par[17]).
     */
    JFormattedTextField w_tipcijedo;
    Ttipcije_Combo Ctipcijedo;

    /**
     * Text filters for object type, street and place; each uses the shared mask formatter and goes
     * to par[9], par[10] and par[11] when not blank.
     */
    JFormattedTextField w_tipobj;

    JFormattedTextField         w_ulica;
    JFormattedTextField         w_mjesto;

    /**
     * Municipality code filter (par[12]), paired with Copcine.
     */
    JFormattedTextField w_opcina;
    Topcine_Combo Copcine;

    /**
     * Its selected index, shifted down by one, becomes par[18].
     */
    JComboBox                   vrstaCombo;
    /**
     * The selected index of this combo, not its symbol, is sent as par[19].
     */
    JComboBox                   woperator;

    JCheckBox                   saldo;

    /**
     * One of these five states is encoded as par[7], from "1" for button_aktivni to "5" for
     * button_bezspremnika.
     */
    JRadioButton                  button_aktivni;
    JRadioButton                  button_svi;
    JRadioButton                  button_neaktivni;
    JRadioButton                  button_bezclan;
    JRadioButton                  button_bezspremnika;

    /**
     * Sort order: par[13] takes "1" to "3" for the first three buttons and "4" for any other case,
     * which covers the hybrid-street button.
     */
    JRadioButton                  button_po_sifri;
    JRadioButton                  button_po_nazivu;
    JRadioButton                  button_po_ulici;
    JRadioButton                  button_po_hibridnoj_ulici;

    /**
     * Street source choice for par[14]: "1" from the object, "2" otherwise.
     */
    JRadioButton                  button_iz_objekta;
    JRadioButton                  button_iz_partnera;

    /**
     * Object type generation for par[15]: "1" for new types, "2" otherwise.
     */
    JRadioButton                  button_tip_objekta_novi;
    JRadioButton                  button_tip_objekta_stari;

    /**
     * CSV target path; it is non-empty only while the export listener's doClick call is running.
     */
    String              outFile = "";
    /**
     * Export sets this to true before firing OK, and OK's catch block sets it to false, so export
     * shows its success text only when no exception escaped building the report.
     */
    boolean bcsv = false;

    /**
     * Expects args to have at least seven elements, read in the order company, level, warehouse,
     * shop, year, status and operator; a shorter array throws ArrayIndexOutOfBoundsException,
     * which main catches and prints.
     */
    public Fu02p08(String[] args)
    {
        super.setTitle( "Listanje objekata - broj osoba" );
        // Saved before any listener is created, because the window listener and the export dialog
        // need the frame as their owner or target.
        frame     = this;

        // Dohvat parametara
        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste= args[2];
        p_trgovina = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];        
        // A failure while loading the settings is only printed, and the constructor goes on to
        // read the option values anyway.
        try
        {
            IniXml.IniXml();
        }
        catch(Exception ep)
        {
            ep.printStackTrace();
        }
        helpDirectory        = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory         = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath          = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver             = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl                = IniXml.opcije.get("dbUrl", "N/A");
        dbUser               = IniXml.opcije.get("dbUser", "N/A");
        dbPassword           = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat           = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        fontpath             = IniXml.opcije.get("fontpath", "N/A");

        // Closing the window only disposes this frame and does not exit the JVM; the cancel button
        // reuses this path by dispatching windowClosingEvent.
        addWindowListener(new WindowAdapter() 
        {
            public void windowClosing(WindowEvent e) 
            {
                frame.dispose ();
            }
        }
        );

        // Integer-only patterns with no fraction digits, so these fields format whole numbers.
        DecimalFormat f_brojos   = new DecimalFormat("#0");
        DecimalFormat f_tipcije = new DecimalFormat("##0");
        DecimalFormat fopcina = new DecimalFormat("###0");

        // A mask made only of '*' positions, each accepting any character; unfilled positions
        // display as spaces, which is why the OK listener trims the text before testing it for
        // emptiness. If the mask cannot be parsed, the formatter stays null and the fields are
        // created without it.
        MaskFormatter naziv30 = null;
        try {naziv30 = new MaskFormatter("****************************************");} 
        catch (ParseException e1) {e1.printStackTrace();}    

        w_tipcije         = new JFormattedTextField(f_tipcije);
        w_tipcijedo       = new JFormattedTextField(f_tipcije);
        w_tipobj          = new JFormattedTextField(naziv30);
        w_ulica          = new JFormattedTextField(naziv30);
        w_mjesto          = new JFormattedTextField(naziv30);
        w_opcina          = new JFormattedTextField(fopcina);
        w_brojos          = new JFormattedTextField(f_brojos);

        // Each combo is constructed around its text field with the width argument 15, so a combo
        // and its field are laid out as a pair.
        Ctipcije = new Ttipcije_Combo(w_tipcije, 15);
        Ctipcijedo = new Ttipcije_Combo(w_tipcijedo, 15);
        Copcine = new Topcine_Combo(w_opcina, 15);

        // The item order matters, because OK converts the selected index into a code: index 1 ("0
        // - Stalni") gives 0 and index 3 ("2 - Pravna osoba") gives 2.
        vrstaCombo = new JComboBox<String>();
        vrstaCombo.addItem("Sve vrste");
        vrstaCombo.addItem("0 - Stalni");
        vrstaCombo.addItem("1 - Sezonski");
        vrstaCombo.addItem("2 - Pravna osoba");
        vrstaCombo.addItem("3 - Vikendaš");
        vrstaCombo.setSelectedIndex(0);

        // Index 0 is a blank entry, so par[19] = "0" means no operator was chosen; indexes 1 to 6
        // stand for =, <, >, not equal, at most and at least.
        woperator = new JComboBox<String>();
        woperator.addItem(" ");
        woperator.addItem("=");
        woperator.addItem("<");
        woperator.addItem(">");
        woperator.addItem("\u2260");
        woperator.addItem("\u2264");
        woperator.addItem("\u2265");
        woperator.setSelectedIndex(0);

        // A 15-point Dialog font is set so the Unicode comparison symbols in the operator combo
        // are legible.
        Font pomfont = new Font("Dialog", Font.PLAIN, 15); 
        woperator.setFont(pomfont);

        JLabel l_label1 = new JLabel("Listati");
        JLabel l_label2 = new JLabel("Sortirati :");
        JLabel l_tipcije = new JLabel("Od tipa cijene");
        JLabel l_tipcijedo = new JLabel("Do tipa cijene");
        JLabel l_tipobj = new JLabel("Tip objekta");
        JLabel l_ulica = new JLabel("Ulica");
        JLabel l_mjesto = new JLabel("Mjesto");
        JLabel l_opcina = new JLabel("Općina");
        JLabel l_vrsta = new JLabel("Vrsta objekta");

        JLabel l_label3 = new JLabel("Izdvojiti objekte sa");
        JLabel l_label4 = new JLabel("slijedećim brojem osoba");
        JLabel l_label5 = new JLabel("Ispisati saldo");
        
        l_tipcije.setLabelFor(w_tipcije);
        l_tipcijedo.setLabelFor(w_tipcijedo);
        l_tipobj.setLabelFor(w_tipobj);
        l_tipobj.setLabelFor(w_tipobj);
        l_ulica.setLabelFor(w_ulica);
        l_mjesto.setLabelFor(w_mjesto);
        l_opcina.setLabelFor(w_opcina);

        w_tipcije.setToolTipText( "Tip cijene" );
        w_tipcijedo.setToolTipText( "Tip cijene" );
        w_tipobj.setToolTipText( "Tip objekta" );
        w_ulica.setToolTipText( "Ulica" );
        w_mjesto.setToolTipText( "Mjesto" );
        w_opcina.setToolTipText( "Općina objekta" );
        vrstaCombo.setToolTipText( "Vrsta objekta" );
        woperator.setToolTipText( "Logički operator" );
        w_brojos.setToolTipText( "Broj osoba" );
        
        w_tipcije.setColumns(  3 );
        w_tipcijedo.setColumns(  3 );
        w_tipobj.setColumns(  25 );
        w_ulica.setColumns(  25 );
        w_mjesto.setColumns(  25 );
        w_opcina.setColumns(  4 );
        w_brojos.setColumns(  2 );
        
        // The initial selections here (aktivne, po šifri, iz objekta, novi tipovi) become the
        // defaults sent in par when the user changes nothing.
        button_aktivni = new JRadioButton("aktivne", true);
        button_svi = new JRadioButton("sve", false);
        button_neaktivni = new JRadioButton("neaktivne", false);
        button_bezclan = new JRadioButton("bez članova domaćinstva", false);
        button_bezspremnika = new JRadioButton("bez unesenih spremnika", false);
        
        button_po_sifri = new JRadioButton("po šifri", true);
        button_po_nazivu = new JRadioButton("po nazivu partnera", false);
        button_po_ulici = new JRadioButton("po ulici", false);
        button_po_hibridnoj_ulici = new JRadioButton("po hibridnoj ulici", false);

        button_iz_objekta = new JRadioButton("iz objekta", true);
        button_iz_partnera = new JRadioButton("iz partnera", false);

        button_tip_objekta_novi = new JRadioButton("novi tipovi", true);
        button_tip_objekta_stari = new JRadioButton("stari tipovi", false);

        saldo = new JCheckBox();
        saldo.setSelected(false);
        
        // Each ButtonGroup keeps exactly one button selected after construction, which the if/else
        // chains in OK depend on.
        ButtonGroup group_aktivni_neaktivni = new ButtonGroup();
        group_aktivni_neaktivni.add(button_aktivni);
        group_aktivni_neaktivni.add(button_svi);
        group_aktivni_neaktivni.add(button_neaktivni);
        group_aktivni_neaktivni.add(button_bezclan);
        group_aktivni_neaktivni.add(button_bezspremnika);

        ButtonGroup group_sort = new ButtonGroup();
        group_sort.add(button_po_sifri);
        group_sort.add(button_po_nazivu);
        group_sort.add(button_po_ulici);
        group_sort.add(button_po_hibridnoj_ulici);

        ButtonGroup group_ulica = new ButtonGroup();
        group_ulica.add(button_iz_objekta);
        group_ulica.add(button_iz_partnera);

        ButtonGroup group_tip = new ButtonGroup();
        group_tip.add(button_tip_objekta_novi);
        group_tip.add(button_tip_objekta_stari);

// poruka

        poruka                      =  new JLabel( "                                                            "   );
        poruka.setForeground(Color.red);

// gumbovi
        JPanel  textControlsPane    = new JPanel();

        // Only OK, Izlaz and Pomoć get keyboard mnemonics; the export button has none.
        JButton wok                 = new JButton(Fun.Convert("OK"));
        JButton wcancel             = new JButton(Fun.Convert("Izlaz"));
        JButton whelp               = new JButton(Fun.Convert("Pomoć"));
        JButton wexport            = new JButton(Fun.Convert("Export u CSV"));

        whelp.setMnemonic(KeyEvent.VK_P);
        wcancel.setMnemonic(KeyEvent.VK_I);
        wok.setMnemonic(KeyEvent.VK_O);

// raspored
        String[] constraints = { "l_vrsta.top=form.top+80", "l_vrsta.left=form.top+60",
            "vrstaCombo.vcenter=l_vrsta.vcenter", "vrstaCombo.left=w_tipcije.left",

            "l_tipcije.top=l_vrsta.bottom+16", "l_tipcije.left=l_vrsta.left",
            "w_tipcije.vcenter=l_tipcije.vcenter", "w_tipcije.left=l_tipcije.right+16",
            "Ctipcije.vcenter=l_tipcije.vcenter", "Ctipcije.left=w_tipcije.right+8",

            "l_tipcijedo.top=l_tipcije.bottom+16", "l_tipcijedo.left=l_tipcije.left",
            "w_tipcijedo.vcenter=l_tipcijedo.vcenter", "w_tipcijedo.left=l_tipcijedo.right+16",
            "Ctipcijedo.vcenter=l_tipcijedo.vcenter", "Ctipcijedo.left=w_tipcijedo.right+8",

            "l_tipobj.top=l_tipcijedo.bottom+16", "l_tipobj.left=l_tipcijedo.left",
            "w_tipobj.vcenter=l_tipobj.vcenter", "w_tipobj.left=l_tipobj.right+8",

            "l_ulica.top=l_tipobj.bottom+16", "l_ulica.left=l_tipcije.left",
            "w_ulica.vcenter=l_ulica.vcenter", "w_ulica.left=w_tipobj.left",

            "l_mjesto.top=l_ulica.bottom+16", "l_mjesto.left=l_ulica.left",
            "w_mjesto.vcenter=l_mjesto.vcenter", "w_mjesto.left=w_tipobj.left",

            "l_opcina.top=l_mjesto.bottom+16", "l_opcina.left=l_ulica.left",
            "w_opcina.vcenter=l_opcina.vcenter", "w_opcina.left=w_tipobj.left",
            "Copcine.vcenter=l_opcina.vcenter", "Copcine.left=w_opcina.right+8",

            "button_aktivni.bottom=form.top+65", "button_aktivni.left=w_tipcije.left",   
            "button_svi.bottom=form.top+65", "button_svi.left=button_aktivni.right+20",   
            "button_neaktivni.bottom=form.top+65", "button_neaktivni.left=button_svi.right+20",
            "button_bezclan.bottom=form.top+65", "button_bezclan.left=button_neaktivni.right+20",
            "button_bezspremnika.bottom=form.top+95", "button_bezspremnika.left=button_bezclan.left",   
            "l_label1.vcenter=button_aktivni.vcenter", "l_label1.left=l_tipcije.left",

            "l_label2.top=l_opcina.bottom+16", "l_label2.left=l_opcina.left",
            "button_po_sifri.vcenter=l_label2.vcenter", "button_po_sifri.left=l_label2.right+20",
            "button_po_nazivu.vcenter=l_label2.vcenter", "button_po_nazivu.left=button_po_sifri.right+20",
            "button_po_ulici.vcenter=l_label2.vcenter", "button_po_ulici.left=button_po_nazivu.right+20",
            "button_po_hibridnoj_ulici.vcenter=l_label2.vcenter+30", "button_po_hibridnoj_ulici.left=button_po_sifri.right+20",

            "l_label3.top=l_mjesto.top+20", "l_label3.left=button_iz_objekta.left+30",
            "l_label4.top=l_label3.top+16", "l_label4.hcenter=l_label3.hcenter",

            "woperator.vcenter=l_label2.vcenter", "woperator.left=button_po_ulici.right+40",

            "w_brojos.vcenter=l_label2.vcenter", "w_brojos.left=woperator.right+10",

            "l_label5.top=l_label3.top+75", "l_label5.hcenter=l_label3.hcenter",
            "saldo.vcenter=l_label5.vcenter+20", "saldo.hcenter=l_label5.hcenter",
            
            "button_iz_objekta.vcenter=l_ulica.vcenter", "button_iz_objekta.left=w_ulica.right+20",   
            "button_iz_partnera.vcenter=l_ulica.vcenter", "button_iz_partnera.left=button_iz_objekta.right+20",   

            "button_tip_objekta_novi.vcenter=Ctipcije.vcenter", "button_tip_objekta_novi.left=Ctipcije.right+20",   
            "button_tip_objekta_stari.vcenter=Ctipcije.vcenter", "button_tip_objekta_stari.left=button_tip_objekta_novi.right+20",   

            "poruka.bottom=wcancel.top-4", "poruka.hcenter=form.hcenter",
            "wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter-50",
            "wok.bottom=wcancel.bottom", "wok.top=wcancel.top", "wok.right=wcancel.left-4",
            "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+4",
            "wexport.bottom=whelp.bottom", "wexport.top=whelp.top", "wexport.left=whelp.right+4"
        };

        // Every name in the constraints array must match the string key given to add() below, so
        // renaming a component means changing both places.
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);

        textControlsPane.add( "woperator" , woperator );
        textControlsPane.add( "l_vrsta" , l_vrsta );
        textControlsPane.add( "vrstaCombo" , vrstaCombo );

        textControlsPane.add( "l_tipcije" , l_tipcije );
        textControlsPane.add( "w_tipcije" , w_tipcije );
        textControlsPane.add( "Ctipcije" , Ctipcije );
        
        textControlsPane.add( "l_tipcijedo" , l_tipcijedo );
        textControlsPane.add( "w_tipcijedo" , w_tipcijedo );
        textControlsPane.add( "Ctipcijedo" , Ctipcijedo );
                
        textControlsPane.add( "l_label1" , l_label1 );
        textControlsPane.add( "l_tipobj" , l_tipobj );
        textControlsPane.add( "w_tipobj" , w_tipobj );

        textControlsPane.add( "l_ulica" , l_ulica );
        textControlsPane.add( "w_ulica" , w_ulica );
        
        textControlsPane.add( "l_mjesto" , l_mjesto );
        textControlsPane.add( "w_mjesto" , w_mjesto );
        
        textControlsPane.add( "l_opcina" , l_opcina );
        textControlsPane.add( "w_opcina" , w_opcina );
        textControlsPane.add( "Copcine" , Copcine );

        textControlsPane.add( "button_aktivni" , button_aktivni );
        textControlsPane.add( "button_svi" , button_svi );
        textControlsPane.add( "button_neaktivni" , button_neaktivni );
        textControlsPane.add( "button_bezclan" , button_bezclan );
        textControlsPane.add( "button_bezspremnika" , button_bezspremnika );
        
        textControlsPane.add( "l_label2" , l_label2 );
        textControlsPane.add( "l_label3" , l_label3 );
        textControlsPane.add( "l_label4" , l_label4 );
        textControlsPane.add( "l_label5" , l_label5 );

        textControlsPane.add( "saldo" , saldo );
        
        textControlsPane.add( "w_brojos", w_brojos );
        
        textControlsPane.add( "button_po_sifri" , button_po_sifri );
        textControlsPane.add( "button_po_nazivu" , button_po_nazivu );
        textControlsPane.add( "button_po_ulici" , button_po_ulici );
        textControlsPane.add( "button_po_hibridnoj_ulici" , button_po_hibridnoj_ulici );

        textControlsPane.add( "button_iz_objekta" , button_iz_objekta );
        textControlsPane.add( "button_iz_partnera" , button_iz_partnera );

        textControlsPane.add( "button_tip_objekta_novi" , button_tip_objekta_novi );
        textControlsPane.add( "button_tip_objekta_stari" , button_tip_objekta_stari );

        textControlsPane.add( "poruka" , poruka );

        textControlsPane.add( "wok" , wok );
        textControlsPane.add( "whelp" , whelp );
        textControlsPane.add( "wcancel" , wcancel );
        textControlsPane.add( "wexport" , wexport );

        // The listener builds par from the current form state and starts a report with it. The
        // export listener also runs it synchronously through doClick, while outFile holds the
        // chosen path.
        wok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                poruka.setText(Fun.Convert(""));

                // Slots that are not assigned below stay as empty strings, so the receiver sees ""
                // for every unset filter.
                String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","",""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                // par[6] carries this fixed string rather than p_operater.
                par[6] = "Fu02p08_1";
                
                try
                {
                     // If no state button were selected, par[7] would stay empty.
                     if (button_aktivni.isSelected()) par[7] = "1";
                     else if (button_svi.isSelected()) par[7] = "2";
                     else if (button_neaktivni.isSelected()) par[7] = "3";
                     else if (button_bezclan.isSelected()) par[7] = "4";
                     else if (button_bezspremnika.isSelected()) par[7] = "5";
                     
                     // Each text filter is copied only when it is non-blank after trimming;
                     // otherwise its slot keeps "".
                     if (w_tipcije.getText().trim().compareTo("") != 0) par[8] = w_tipcije.getText().trim();
                     if (w_tipobj.getText().trim().compareTo("") != 0) par[9] = w_tipobj.getText().trim();
                     if (w_ulica.getText().trim().compareTo("") != 0) par[10] = w_ulica.getText().trim();
                     if (w_mjesto.getText().trim().compareTo("") != 0) par[11] = w_mjesto.getText().trim();
                     if (w_opcina.getText().trim().compareTo("") != 0) par[12] = w_opcina.getText().trim();

                     if (button_po_sifri.isSelected()) par[13] = "1";
                     else if (button_po_nazivu.isSelected()) par[13] = "2";
                     else if (button_po_ulici.isSelected()) par[13] = "3";
                     else par[13] = "4";

                     if (button_iz_objekta.isSelected()) par[14] = "1";
                     else par[14] = "2";

                     if (button_tip_objekta_novi.isSelected()) par[15] = "1";
                     else par[15] = "2";
                     
                     // outFile stays "" until the export button sets it, and the export button
                     // clears it again after its OK press. A plain OK press passes "" in par[16].
                     par[16] = outFile; //ime csv file-a
                     
                     if (w_tipcijedo.getText().trim().compareTo("") != 0) par[17] = w_tipcijedo.getText().trim();
                     
                     // getSelectedIndex also returns -1 when nothing is selected, so both that
                     // case and "Sve vrste" end up as -1.
                     int vo = vrstaCombo.getSelectedIndex(); //vrsta objekta
                     if (vo != -1) vo--; //"Sve vrste" (indeks 0) daje -1
                     par[18] = vo+"";
                     int op = woperator.getSelectedIndex(); //operator logički
                     par[19] = op+"";
                     // An empty person count is passed as "" even when an operator is chosen.
                     par[20] = w_brojos.getText().trim() + ""; //sa koliko osoba
                     // The saldo flag is sent both in par[21] and through the choice of which
                     // report class to construct below.
                     if (saldo.isSelected()) par[21] = "1"; //Da li se ispisuje saldo
                     else par[21] = "0"; //Da li se ispisuje saldo
                    
                    // The report object is created with par, and the wait(100) call that follows
                    // is wrapped in an empty catch, so any exception it throws is dropped
                    // silently.
                    if (saldo.isSelected())
                    {
                        Fu02p10_1 myprg = new Fu02p10_1(par);
                        try {myprg.wait(100);} 
                        catch (Exception e1) {}
                    }
                    else
                    {
                        Fu02p10_2 myprg = new Fu02p10_2(par);
                        try {myprg.wait(100);} 
                        catch (Exception e1) {}
                    }

                    // Resets the status line to red and empty after a report, so an earlier green
                    // success text does not linger on the next run.
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
                }
                catch(Exception ex)
                {
                    // Marks the run as failed so the export listener, which called doClick, skips
                    // its success message.
                    bcsv = false;
                    ex.printStackTrace();
                } //try
            } //actionPerformed
        } //ActionListener
        );

        // Export reuses OK rather than building par on its own; it sets outFile and bcsv, clicks
        // OK and then reads bcsv to decide what to show.
        wexport.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                FileDialog saveFile = new FileDialog(frame, 
                        Fun.Convert("Lista objekata - nakon pritiska tipke \"Snimi\" sačekajte malo"), FileDialog.SAVE);
                // Starts the dialog in the user's home directory, falling back to "c:\\" when that
                // property is absent; the proposed name is "LO_" followed by today's date in
                // yyyyMMdd form and ".csv".
                saveFile.setDirectory(System.getProperty("user.home", "c:\\"));
                saveFile.setFile("LO_" +
                                  Fun.FormatDate(new Date(), "yyyyMMdd")+".csv");
                // The AWT FileDialog is modal, so setVisible(true) returns only after the user
                // closes it.
                saveFile.setVisible(true);
                saveFile.setVisible(false);
                // getFile() is null when the dialog is cancelled; the listener then returns
                // without touching outFile or bcsv.
                if (saveFile.getFile() == null) return;
                outFile = saveFile.getDirectory() + saveFile.getFile();
                poruka.setText(Fun.Convert ("Proces u toku"));
                bcsv = true;
                // doClick runs OK's listener on this same thread before it returns, so par[16]
                // receives the path that was just set.
                wok.doClick();
                outFile = "";
                // The success text is set once doClick returns, unless building the report failed.
                if (!bcsv) return;
                poruka.setForeground(Color.green.darker());
                poruka.setText(Fun.Convert (
                        "Podaci uspje{no snimljeni"));
            }
        }
        );

        // Reuses the WINDOW_CLOSING handler, so cancel disposes the frame; windowClosingEvent must
        // already have been assigned by main before this button is pressed.
        wcancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                frame.dispatchEvent(windowClosingEvent);
            }
        }
        );

        whelp.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                String[] ppp = new String[1];
                // The help file path is helpDirectory, a slash, this program's name and ".pdf";
                // for example, helpDirectory "/h" gives "/h/Fu02p08.pdf". The path is passed to
                // Fun.run.
                ppp[0] = helpDirectory + "/" + w_prghelp +".pdf";
                try
                {
                    Fun.run(ppp);
                }
                catch(Exception e1)
                {
                    e1.printStackTrace();
                } //try
            } //actionPerformed
        } //ActionListener
        );

        setContentPane(textControlsPane);
        // The frame has a fixed size of 640 by 485 pixels, and the form constraints position
        // controls at absolute offsets from its edges.
        setSize(640, 485);
        Fun.center(this);
        setVisible(true);

    }

    /**
     * Required by the ActionListener interface that the class implements; the buttons use their
     * own anonymous listeners instead.
     */
    public void actionPerformed(ActionEvent e)
    {

    }
    
    public static void main(String[] args)
    {
        try
        {
            Fu02p08 tf = new Fu02p08(args);
            // The closing event is created with the new frame as its source and stored after the
            // constructor returns, because the cancel button dispatches this object.
            tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
            tf.setVisible(true);
        } 
        catch(Exception e) 
        {
            // Any exception raised while building the frame, including one from a short args
            // array, is printed here and the program does not go on.
            e.printStackTrace();
            System.out.println( "Error in main");
        } //try
    }
}
