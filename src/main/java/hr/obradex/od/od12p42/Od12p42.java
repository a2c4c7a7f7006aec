/*
 * Builds a Swing window where an operator picks a range of processing runs and workers, bank data,
 * dates and an e-mail header, and then starts a background job that sends the resulting worker
 * lists. The constructor reads settings from IniXml, opens a JDBC connection, loads defaults and
 * saved per-operator preferences, and lays out the controls with named XmFormLayout constraints.
 * The send button saves preferences, validates the form in GetParams and passes the resulting
 * fixed-position string array to ProgressBean.start. The window listens to the bean's property
 * changes to drive the progress bar, the log area, the status line and the working flag, which
 * decides whether the exit button cancels the job or closes the window.
 */
package hr.obradex.od.od12p42;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Od12p42 extends MyJFrame implements PropertyChangeListener
{

    /**
     * Program key used both as the per-operator preference group in getUserProp/setUserProp and as
     * the help file name, so changing it orphans saved preferences and breaks the help path.
     */
    String w_prghelp = "Od12p42";

    /**
     * Settings filled from IniXml in the constructor; any key that is absent becomes "undef",
     * except dateFormat, which falls back to "dd/MM/yyyy".
     */
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = "";
    /**
     * Shared by CitajIBAN and every preference read and write; it stays null if the driver load or
     * connect in the constructor fails.
     */
    Connection con;
    /**
     * Alias of this, so the anonymous listeners can pass the window as the parent of error
     * dialogs.
     */
    Od12p42 frame;

    static final Logger logger = Logger.getLogger("hr.obradex.od.od12p42");

    /**
     * Filled from args[0] to args[6] in the constructor and copied unchanged into par[0] to par[6]
     * by GetParams.
     */
    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";

    /**
     * Status line: green for the processed-count message, red for an error text sent by the bean.
     */
    JLabel poruka;

    JFormattedTextField w_odbrobrad;
    JFormattedTextField w_dobrobrad;
    Tparmobr_Combo odCparmobr;
    Tparmobr_Combo doCparmobr;
    JFormattedTextField w_odsifrad;
    JFormattedTextField w_dosifrad;
    Tradniko_Combo Codradniko;
    Tradniko_Combo Cdoradniko;
    JCheckBox b_datum;
    JCheckBox b_go;
    JFormattedTextField w_biban;
    JFormattedTextField w_bnaziv;
    JFormattedTextField w_cdatisp;
    JFormattedTextField w_cdatpre;
    JTextArea w_napomena;
    JFormattedTextField w_odgosob;
    
    /**
     * Its selected index, not the row number printed in the item text, becomes par[26]; index 0 is
     * refused by GetParams.
     */
    JComboBox naknadeCombo;
    
    /**
     * Checking it enables the three fields below, and GetParams then requires a single-worker
     * range.
     */
    JCheckBox b_zastrac;
    JFormattedTextField w_ibanzast;
    JFormattedTextField w_iznred;
    JFormattedTextField w_iznzas;
    JFormattedTextField w_from;
    JFormattedTextField w_subject;
    JTextArea w_tekst;
    JTextArea w_opis;
    
    private JProgressBar progressBar;
    private ProgressBean progressBean;
    /**
     * Set true only when the bean reports "records", and false on "inserted" or "greska"; the exit
     * button reads it to choose between cancelling the job and closing the window.
     */
    boolean working = false;

    /**
     * Created at field initialisation, before the constructor body, so the constructor's listeners
     * and propertyChange can all disable and re-enable it.
     */
    final JButton wobrada = new JButton("Po"+(char)0x161+"alji");

    // Construktor prozora sa kontrolama za unos parametara.
    public Od12p42(String [] args, ProgressBean progress) {

        // args needs at least seven entries; a shorter array throws ArrayIndexOutOfBoundsException
        // before any control exists.
        super.setTitle("Liste radnicima");
        frame = this;
        this.progressBean = progress;
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        
        // Registered before any job can start, so no "records" or "inserted" event is missed.
        progressBean.addPropertyChangeListener(this);
        
        // Očitaj postavke iz IniXml
        try { IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
        // IniXml.IniXml() must load the options before these lookups; if it throws, the trace is
        // printed and the lookups run anyway.
        helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
        acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
        dbDriver = IniXml.opcije.get("dbDriver", "undef");
        dbUrl = IniXml.opcije.get("dbUrl", "undef");
        dbUser = IniXml.opcije.get("dbUser", "undef");
        dbPassword = IniXml.opcije.get("dbPassword", "undef");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        
        // A connection failure is only printed; con stays null, and CitajIBAN then returns an
        // empty IBAN because its own catch absorbs the resulting exception.
        try 
        {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch(Exception sqle) 
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        
        // Closing the window by its frame button always asks the bean to cancel, even when no job
        // is running.
        addWindowListener(new WindowAdapter() 
        {
            public void windowClosing(WindowEvent e) 
            {
                progressBean.cancel();
            }
        });

        // Integer patterns without grouping, so a range value shows as plain digits such as "125";
        // amounts get two decimals with grouping separators.
        DecimalFormat f_brobrad = new DecimalFormat( "#####0" );
        DecimalFormat f_sifrad = new DecimalFormat( "#####0" );
        DecimalFormat f_iznos = new DecimalFormat( "###,###,##0.00" );

        MaskFormatter f_datisp = null;
        MaskFormatter f_datpre = null;
        MaskFormatter f_email = null;
        try
        {
            // The mask character '*' accepts any character, so these masks only fix the length: 40
            // characters for the e-mail fields and a dd/MM/yyyy shape with fixed slashes for the
            // dates.
            f_email = new MaskFormatter("****************************************");
            f_datisp  = new MaskFormatter("**/**/****");
            f_datpre  = new MaskFormatter("**/**/****");
        }
        catch(ParseException e){}
                                
        w_odbrobrad = new JFormattedTextField(f_brobrad);
        w_dobrobrad = new JFormattedTextField(f_brobrad);
        w_odsifrad  = new JFormattedTextField(f_sifrad);
        w_dosifrad  = new JFormattedTextField(f_sifrad);

        // combo boxovi za naziv
        odCparmobr = new Tparmobr_Combo(w_odbrobrad,15,p_poduzece,p_godina);
        // Each combo is tied to the number field passed to it; the run combos are limited by firm
        // and year, the worker combos by firm only.
        doCparmobr = new Tparmobr_Combo(w_dobrobrad,15,p_poduzece,p_godina);
        Codradniko = new Tradniko_Combo(w_odsifrad ,15,p_poduzece);
        Cdoradniko = new Tradniko_Combo(w_dosifrad ,15,p_poduzece);

        b_datum     = new JCheckBox();
        b_go        = new JCheckBox();
        w_biban     = new JFormattedTextField();
        w_bnaziv    = new JFormattedTextField();
        w_cdatisp   = new JFormattedTextField(f_datisp);
        w_cdatpre   = new JFormattedTextField(f_datpre);
        w_napomena = new JTextArea(3,50);
        w_napomena.setLineWrap(false);
        w_napomena.setText("");
        w_odgosob   = new JFormattedTextField();
        
        naknadeCombo = new JComboBox();

        b_zastrac   = new JCheckBox();
        w_ibanzast  = new JFormattedTextField();
        w_iznred    = new JFormattedTextField( f_iznos );
        w_iznzas    = new JFormattedTextField( f_iznos );

        w_from  = new JFormattedTextField(f_email);
        w_subject  = new JFormattedTextField(f_email);
        w_tekst = new JTextArea(3,50);
        w_tekst.setLineWrap(false);
        w_tekst.setText("");

        w_opis = new JTextArea(6,50);
        w_opis.setLineWrap(true);
        w_opis.setEditable(false);
        w_opis.setAutoscrolls(true);
        
        // font jednake širine znakova za log
        w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
        w_opis.setText("");

        // postavljenje vrijednosti koje nisu unesene
        w_odbrobrad.setValue(new Integer(0));
        // Zero defaults force the operator to enter real values, because GetParams rejects any
        // range bound that converts to 0.
        w_dobrobrad.setValue(new Integer(0));
        w_odsifrad.setValue(new Integer(0));
        w_dosifrad.setValue(new Integer(0));
        b_datum.setSelected(true);
        b_go.setSelected(true);
        // The bank IBAN comes from the firm's own account record, so con must already be open at
        // this point.
        w_biban.setValue(CitajIBAN());
        w_bnaziv.setValue(new String());
        w_cdatisp.setValue("  /  /    ");
        // The form date defaults to today, while the payout date stays as a blank mask that
        // GetParams turns into an empty string.
        w_cdatpre.setValue(Fun.FormatDate(new Date(),"dd/MM/yyyy"));
        w_odgosob.setValue(new String());
        
        // Item order matters: GetParams accepts only positions 1 and 2, and sends the position
        // itself.
        naknadeCombo.addItem("0.  nedefinirano");
	naknadeCombo.addItem("3.  propisani ili ugovoreni dodaci na pla"+(char)0x107+"u radnika i nov"+(char)0x10d+"ani iznos po toj osnovi");
	naknadeCombo.addItem("11. iznos pla"+(char)0x107+"e/naknade pla"+(char)0x107+"e ispla"+(char)0x107+"en radniku na redovan ra"+(char)0x10d+"un");
        naknadeCombo.setSelectedIndex(0);

        b_zastrac.setSelected(false);
        w_ibanzast.setValue(new String());
        w_iznred.setValue(new Double(0));
        w_iznzas.setValue(new Double(0)); 


        // Pročitaj korisničke postavke

        String nazb = Fun.getUserProp(con,p_operater, w_prghelp, "NAZIVBANKE").trim();
        // Saved bank name and responsible person replace the empty defaults set above; they are
        // written back under the same keys when the send button is pressed.
        String odgo = Fun.getUserProp(con,p_operater, w_prghelp, "ODGOVORNAOSOBA").trim();
        w_bnaziv.setText(nazb);
        w_odgosob.setText(odgo);

        // oznake-labels komponenti
        JLabel   l_odbrobrad = new JLabel("Od obrade" );
        JLabel   l_dobrobrad = new JLabel("Do obrade" );
        JLabel   l_odsifrad  = new JLabel("Od radnika");
        JLabel   l_dosifrad  = new JLabel("Do radnika");
        JLabel   l_datum     = new JLabel("Datum isplate  na listi");
        JLabel   l_go        = new JLabel("Ispisivati stanje GO?");
        JLabel   l_biban     = new JLabel("IBAN banke");
        JLabel   l_bnaziv    = new JLabel("Naziv banke");
        JLabel   l_cdatisp   = new JLabel("Datum isplate");
        JLabel   l_cdatpre   = new JLabel("Datum predaje obrasca");
        JLabel   l_napomena = new JLabel("Napomena");
        JLabel   l_odgosob   = new JLabel("Odgovorna osoba");
        
        JLabel   l_naknade   = new JLabel("Pozicioniranje naknada");
        
        JLabel   l_zastrac   = new JLabel("Isplata na za"+(char)0x161+"ti"+(char)0x107+"eni ra"+(char)0x10d+"un?");
        JLabel   l_ibanzast  = new JLabel("IBAN redovnog ra"+(char)0x10d+"una");
        JLabel   l_iznred    = new JLabel("Iznos ispla"+(char)0x107+"en na redovni ra"+(char)0x10d+"un");
        JLabel   l_iznzas    = new JLabel("Iznos ispla"+(char)0x107+"en na za"+(char)0x161+"ti"+(char)0x107+"eni ra"+(char)0x10d+"un");
       
        JLabel   l_from      = new JLabel("From");
        JLabel   l_subject   = new JLabel("Subject");
        JLabel   l_tekst     = new JLabel("Tekst");
        JLabel   l_opis      = new JLabel("Log");
        
        // koji label pripada kojoj kontroli
        l_odbrobrad.setLabelFor(w_odbrobrad);
        l_dobrobrad.setLabelFor(w_dobrobrad);
        l_odsifrad.setLabelFor(w_odsifrad);
        l_dosifrad.setLabelFor(w_dosifrad);
        l_datum.setLabelFor(b_datum);
        l_go.setLabelFor(b_go);
        l_biban.setLabelFor(w_biban);
        l_bnaziv.setLabelFor(w_bnaziv);
        l_cdatisp.setLabelFor(w_cdatisp);
        l_cdatpre.setLabelFor(w_cdatpre);
        l_napomena.setLabelFor(w_napomena);
        l_odgosob.setLabelFor(w_odgosob);
                
        l_naknade.setLabelFor(naknadeCombo);
        
        l_zastrac.setLabelFor(b_zastrac);
        l_ibanzast.setLabelFor(w_ibanzast);
        l_iznred.setLabelFor(w_iznred);
        l_iznzas.setLabelFor(w_iznzas);

        l_from.setLabelFor(w_from);
        l_subject.setLabelFor(w_subject);
        l_tekst.setLabelFor(w_tekst);
        l_opis.setLabelFor(w_opis);
        
        w_odbrobrad.setToolTipText("Od broja obrade");
        w_dobrobrad.setToolTipText("Do broja obrade");
        w_odsifrad.setToolTipText("Od "+(char)0x161+"ifre radnika");
        w_dosifrad.setToolTipText("Do "+(char)0x161+"ifre radnika");
        b_datum.setToolTipText("Datum isplate na listi");
        b_go.setToolTipText("Ispisivati stanje godi"+(char)0x161+"njeg odmora?");
        w_biban.setToolTipText("IBAN banke za isplatu pla"+(char)0x107+"a");
        w_bnaziv.setToolTipText("Naziv banke za isplatu pla"+(char)0x107+"a");
        w_cdatisp.setToolTipText("Datum isplate pla"+(char)0x107+"a (ako je prazno ide datum obrade)");
        w_cdatpre.setToolTipText("Datum predaje obrasca radniku");
        w_napomena.setToolTipText("Napomene");
        w_odgosob.setToolTipText("Ime i prezime odgovorne osobe");
        
        naknadeCombo.setToolTipText("U koji red obrasca pribrojimo naknade");
        
        b_zastrac.setToolTipText("Isplata na za"+(char)0x161+"ti"+(char)0x107+"eni ra"+(char)0x10d+"un (za jednog radnika)");
        w_ibanzast.setToolTipText("IBAN redovnog ra"+(char)0x10d+"una radnika");
        w_iznred.setToolTipText("Iznos ispla"+(char)0x107+"en na redovni ra"+(char)0x10d+"un");
        w_iznzas.setToolTipText("Iznos ispla"+(char)0x107+"en na za"+(char)0x161+"ti"+(char)0x107+"eni ra"+(char)0x10d+"un");

        w_from.setToolTipText(Fun.Convert("Po"+(char)0x7b+"iljatelj"));
        w_subject.setToolTipText(Fun.Convert("Naslov poruke"));
        w_tekst.setToolTipText(Fun.Convert("Tekst poruke"));
        
        // duljina prikaza pojedine kontrole korištena pri dizajnu (default)
        w_odbrobrad.setColumns(6);
        w_dobrobrad.setColumns(6);
        w_odsifrad.setColumns(6);
        w_dosifrad.setColumns(6);
        w_biban.setColumns(20);
        w_bnaziv.setColumns(20);
        w_cdatisp.setColumns(8);
        w_cdatpre.setColumns(8);
        w_odgosob.setColumns(20);
        w_ibanzast.setColumns(20);
        w_iznred.setColumns(12);
        w_iznzas.setColumns(12);
        w_from.setColumns(30);
        w_subject.setColumns(30);

        // disable i desno poravnanje iznosa
        w_ibanzast.setEnabled(false);
        w_iznred.setEnabled(false);
        w_iznzas.setEnabled(false);
        w_iznred.setHorizontalAlignment(SwingConstants.RIGHT);
        w_iznzas.setHorizontalAlignment(SwingConstants.RIGHT);
        
        // Padded with spaces so the label has width before any message arrives.
        poruka    = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(800, 20));
        
        JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomo"+(char)0x107));
        whelp.setMnemonic('P');
        wizlaz.setMnemonic('I');
        wobrada.setMnemonic('T');

        // Panel za smještanje svih komponenti
        JPanel textControlsPane = new JPanel();

        // Scroll pane-ovi za w_tekst i w_opis
        JScrollPane tekst_pane = new JScrollPane(w_tekst);
        JScrollPane opis_pane = new JScrollPane(w_opis);
        
        // Its maximum is set later from the bean's "records" event, and its value from "value" and
        // "inserted".
        progressBar = new JProgressBar();
        progressBar.setValue(0);
        progressBar.setStringPainted(true); 
        
        JSeparator linijal = new JSeparator();
        JSeparator linijar = new JSeparator();
        JLabel l_etitle      = new JLabel("E-mail zaglavlje");

        // stringovi sa pozicioniranjem
        String[] constraints = {
                "l_odbrobrad.top=form.top+20",
                "l_odbrobrad.left=form.left+20",

                "w_odbrobrad.vcenter=l_odbrobrad.vcenter",
                "w_odbrobrad.left=w_odsifrad.left",

                "odCparmobr.vcenter=l_odbrobrad.vcenter",
                "odCparmobr.left=w_odbrobrad.right+8",
                "odCparmobr.right=form.hcenter-20", 

                "l_dobrobrad.vcenter=l_odbrobrad.vcenter",
                "l_dobrobrad.left=l_dosifrad.left",

                "w_dobrobrad.vcenter=l_dobrobrad.vcenter",
                "w_dobrobrad.left=w_dosifrad.left",

                "doCparmobr.vcenter=l_dobrobrad.vcenter",
                "doCparmobr.left=w_dobrobrad.right+8",
                "doCparmobr.right=Cdoradniko.right", 

                "l_odsifrad.top=l_odbrobrad.bottom+14",
                "l_odsifrad.left=l_odbrobrad.left",

                "w_odsifrad.vcenter=l_odsifrad.vcenter",
                "w_odsifrad.left=l_odsifrad.right+8",

                "Codradniko.vcenter=l_odsifrad.vcenter",
                "Codradniko.left=odCparmobr.left",
                "Codradniko.right=form.hcenter-20",
                
                "l_dosifrad.vcenter=l_odsifrad.vcenter",
                "l_dosifrad.left=form.hcenter+10",

                "w_dosifrad.vcenter=l_dosifrad.vcenter",
                "w_dosifrad.left=l_dosifrad.right+8",

                "Cdoradniko.vcenter=l_dosifrad.vcenter",
                "Cdoradniko.left=doCparmobr.left",
                "Cdoradniko.right=form.right-20",

                "l_datum.top=l_odsifrad.bottom+12",
                "l_datum.left=l_odbrobrad.left",

                "b_datum.vcenter=l_datum.vcenter",
                "b_datum.left=odCparmobr.left-2",
                
                "l_go.vcenter=l_datum.vcenter",
                "l_go.left=l_dosifrad.left",
                
                "b_go.vcenter=l_go.vcenter",
                "b_go.left=doCparmobr.left-2",
                
                "l_biban.top=l_datum.bottom+12",
                "l_biban.left=l_odbrobrad.left",
                
                "w_biban.vcenter=l_biban.vcenter",
                "w_biban.left=odCparmobr.left",
                "w_biban.right=odCparmobr.right",
                
                "l_bnaziv.vcenter=l_biban.vcenter",
                "l_bnaziv.left=l_dosifrad.left",
                
                "w_bnaziv.vcenter=l_bnaziv.vcenter",
                "w_bnaziv.left=doCparmobr.left",
                "w_bnaziv.right=Cdoradniko.right",
                
                "l_cdatisp.top=l_biban.bottom+14",
                "l_cdatisp.left=l_odbrobrad.left",
                
                "w_cdatisp.vcenter=l_cdatisp.vcenter",
                "w_cdatisp.left=odCparmobr.left",
                
                "l_cdatpre.vcenter=l_cdatisp.vcenter",
                "l_cdatpre.left=l_bnaziv.left",
                
                "w_cdatpre.vcenter=l_cdatpre.vcenter",
                "w_cdatpre.left=doCparmobr.left",
                
                "l_napomena.top=l_cdatisp.bottom+14",
                "l_napomena.left=l_odbrobrad.left",
                
                "w_napomena.top=l_napomena.top",
                "w_napomena.left=l_napomena.right+8",
                "w_napomena.right=form.right-20",
                
                "l_odgosob.top=l_napomena.bottom+44",
                "l_odgosob.left=l_odbrobrad.left",
                
                "w_odgosob.vcenter=l_odgosob.vcenter",
                "w_odgosob.left=w_iznred.left",
                "w_odgosob.right=odCparmobr.right",
                
                "l_naknade.top=l_odgosob.bottom+14",
                "l_naknade.left=l_odbrobrad.left",
                
                "naknadeCombo.vcenter=l_naknade.vcenter",
                "naknadeCombo.left=w_odgosob.left",
                "naknadeCombo.right=form.right-20",
                
                "l_zastrac.top=l_naknade.bottom+14",
                "l_zastrac.left=l_odbrobrad.left",
                
                "b_zastrac.top=l_zastrac.top",
                "b_zastrac.left=w_odgosob.left-2",
                
                "l_ibanzast.vcenter=l_zastrac.vcenter",
                "l_ibanzast.left=l_dobrobrad.left",
                
                "w_ibanzast.vcenter=l_ibanzast.vcenter",
                "w_ibanzast.left=w_iznzas.left",
                "w_ibanzast.right=doCparmobr.right",
                
                "l_iznred.top=l_ibanzast.bottom+14",
                "l_iznred.left=l_odbrobrad.left",
                
                "w_iznred.vcenter=l_iznred.vcenter",
                "w_iznred.left=l_iznred.right+8",
                
                "l_iznzas.vcenter=l_iznred.vcenter",
                "l_iznzas.left=l_dobrobrad.left",
                
                "w_iznzas.vcenter=l_iznzas.vcenter",
                "w_iznzas.left=l_iznzas.right+8",
                
                "l_etitle.top=l_iznzas.bottom+14",
                "l_etitle.hcenter=form.hcenter",
                
                "linijal.vcenter=l_etitle.vcenter",
                "linijal.left=l_odbrobrad.left",
                "linijal.right=l_etitle.left-8",

                "linijar.vcenter=l_etitle.vcenter",
                "linijar.left=l_etitle.right+8",
                "linijar.right=doCparmobr.right",

                "l_from.top=l_etitle.bottom+8",
                "l_from.left=l_odbrobrad.left",

                "w_from.vcenter=l_from.vcenter",
                "w_from.left=w_subject.left",
                "w_from.right=form.right-20",
                
                "l_subject.top=l_from.bottom+8",
                "l_subject.left=l_from.left",
                
                "w_subject.vcenter=l_subject.vcenter",
                "w_subject.left=l_subject.right+8",
                "w_subject.right=form.right-20",

                "l_tekst.top=l_subject.bottom+8",
                "l_tekst.left=l_from.left",

                "w_tekst.top=l_tekst.top",
                "w_tekst.left=w_from.left",
                "w_tekst.right=form.right-20",
                "w_tekst.bottom=l_tekst.bottom+36",
                
                "l_opis.top=w_tekst.bottom+2",
                "l_opis.left=l_odbrobrad.left",
                
                "opis_pane.top=l_opis.bottom+4",
                "opis_pane.left=l_opis.left",
                "opis_pane.right=form.right-20",
                "opis_pane.bottom=progressBar.top-6",
                
                // za progressBar komponentu
                "progressBar.top=progressBar.bottom-18",
                "progressBar.left=form.left+20",
                "progressBar.right=form.right-20",
                "progressBar.bottom=por.top-10",
        
                "por.bottom=wizlaz.top-4",
                "por.hcenter=form.hcenter",

                "wizlaz.bottom=form.bottom-8",
                "wizlaz.hcenter=form.hcenter",

                "wobrada.bottom=wizlaz.bottom",
                "wobrada.top=wizlaz.top",
                "wobrada.right=wizlaz.left-4",

                "whelp.bottom=wizlaz.bottom",
                "whelp.top=wizlaz.top",
                "whelp.left=wizlaz.right+4"
        };

        // Each constraint names a component by the string it is added with below, so a name change
        // must be made in both places. The buttons are anchored at the bottom of the form, and the
        // status line, progress bar and log pane stack upward from them; the log pane fills the
        // space left above them, and the progress bar gets a fixed height of 18 from its own
        // bottom edge.
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);

        textControlsPane.add("l_odbrobrad", l_odbrobrad );
        textControlsPane.add("w_odbrobrad", w_odbrobrad );
        textControlsPane.add("odCparmobr", odCparmobr );

        textControlsPane.add("l_dobrobrad", l_dobrobrad );
        textControlsPane.add("w_dobrobrad", w_dobrobrad );
        textControlsPane.add("doCparmobr", doCparmobr );

        textControlsPane.add("l_odsifrad",  l_odsifrad  );
        textControlsPane.add("w_odsifrad",  w_odsifrad  );
        textControlsPane.add("Codradniko", Codradniko);
        
        textControlsPane.add("l_dosifrad",  l_dosifrad  );
        textControlsPane.add("w_dosifrad",  w_dosifrad  );
        textControlsPane.add("Cdoradniko", Cdoradniko);
        
        textControlsPane.add("l_datum", l_datum    );
        textControlsPane.add("b_datum", b_datum    );
        textControlsPane.add("l_go", l_go    );
        textControlsPane.add("b_go", b_go    );
        textControlsPane.add("l_biban", l_biban   );
        textControlsPane.add("l_bnaziv", l_bnaziv  );
        textControlsPane.add("l_cdatisp", l_cdatisp );
        textControlsPane.add("l_cdatpre", l_cdatpre );
        textControlsPane.add("l_napomena", l_napomena);
        textControlsPane.add("w_biban", w_biban   );
        textControlsPane.add("w_bnaziv", w_bnaziv  );
        textControlsPane.add("w_cdatisp", w_cdatisp );
        textControlsPane.add("w_cdatpre", w_cdatpre );
        textControlsPane.add("w_napomena", w_napomena);
        textControlsPane.add("l_zastrac", l_zastrac);
        textControlsPane.add("b_zastrac", b_zastrac);
        textControlsPane.add("l_ibanzast", l_ibanzast);
        textControlsPane.add("w_ibanzast", w_ibanzast);
        textControlsPane.add("l_iznred", l_iznred);
        textControlsPane.add("w_iznred", w_iznred);
        textControlsPane.add("l_iznzas", l_iznzas);
        textControlsPane.add("w_iznzas", w_iznzas);

        textControlsPane.add("l_odgosob", l_odgosob  );
        textControlsPane.add("w_odgosob", w_odgosob  );
        
        textControlsPane.add("l_naknade", l_naknade  );
	textControlsPane.add("naknadeCombo", naknadeCombo  );

        textControlsPane.add("linijal", linijal );
        textControlsPane.add("l_etitle", l_etitle);
        textControlsPane.add("linijar", linijar );

        textControlsPane.add("l_from", l_from);
        textControlsPane.add("w_from", w_from);
        textControlsPane.add("l_subject", l_subject);
        textControlsPane.add("w_subject", w_subject);
        textControlsPane.add("l_tekst", l_tekst);
        // Added under the name "w_tekst" although the component is the scroll pane, so the w_tekst
        // constraints position the pane that wraps the text area.
        textControlsPane.add("w_tekst", tekst_pane);
        textControlsPane.add("l_opis", l_opis);
        textControlsPane.add("opis_pane", opis_pane);

        textControlsPane.add("progressBar", progressBar);
        
        textControlsPane.add("por", por    );

        textControlsPane.add("wobrada", wobrada   );
        textControlsPane.add("wizlaz", wizlaz   );
        textControlsPane.add("whelp", whelp   );

        // Listener za ''zaštićeni račun''
        b_zastrac.addActionListener(new ActionListener() {

            // Keeps the three protected-account fields enabled only while the box is checked;
            // their values are sent only in that state.
            public void actionPerformed(ActionEvent e) {
                if(b_zastrac.isSelected()){
                    w_ibanzast.setEnabled(true);
                    w_iznred.setEnabled(true);
                    w_iznzas.setEnabled(true);
                }else{
                    w_ibanzast.setEnabled(false);
                    w_iznred.setEnabled(false);
                    w_iznzas.setEnabled(false);
                }
            }
        });
        
	// Listener za dugme "Pošalji": spremi postavke i pokreni obradu.
	wobrada.addActionListener(new ActionListener() 
        {
                public void actionPerformed(ActionEvent e) 
                {
                  try
                  {
                    // Disabled first so a second click cannot start another job; every failure
                    // path below re-enables it, and a successful run re-enables it from
                    // propertyChange.
                    wobrada.setEnabled(false);
                    progressBar.setValue(0);
                    poruka.setText("");
                    w_opis.setText("");
                    
                    // Preferences are saved before validation, so they persist even when GetParams
                    // then refuses the form. The "FROM:", "SUBJECT:" and "TEKST:" keys must match
                    // the reads at the end of the constructor.
                    Fun.setUserProp(con,p_operater, w_prghelp, "NAZIVBANKE", w_bnaziv.getText().trim());
                    Fun.setUserProp(con,p_operater, w_prghelp, "ODGOVORNAOSOBA", w_odgosob.getText().trim());
                    Fun.setUserProp(con,p_operater, w_prghelp, "FROM:", w_from.getText().trim());
                    Fun.setUserProp(con,p_operater, w_prghelp, "SUBJECT:", w_subject.getText().trim());
                    Fun.setUserProp(con,p_operater, w_prghelp, "TEKST:", w_tekst.getText().trim());
                    
                    // start is called on the bean passed to the constructor, which is the proxy
                    // created in main.
                    String [] par = GetParams();
                    progressBean.start(par);
                  }
                  catch(BMException ep)
                  {
                    // Validation messages from GetParams are shown to the operator; any other
                    // exception is only printed, and the button is re-enabled in both cases.
                    wobrada.setEnabled(true);
                    Fun.ErrDialog(frame, ep.getMessage());
                  }
                  catch(Exception ex)
                  {
                    wobrada.setEnabled(true);
                    ex.printStackTrace();
                  }
                }
        });

	// Listener za dugme "Izlaz".
	wizlaz.addActionListener(new ActionListener() {

		public void actionPerformed(ActionEvent e) {
                        // While a job runs, the first click only cancels it; the window closes on
                        // a later click, once working is false. Between starting a job and its
                        // "records" event, working is still false, so a click closes the window.
                        if (working)
                        {
                          progressBean.cancel();
                          wobrada.setEnabled(true);
                        }
                        else
                        {
    			  setVisible(false);
                          dispose(); //Destroy the JFrame object
                        }
		}
	});

	// Listener za dugme "Pomoc".
	whelp.addActionListener(new ActionListener() 
        {
		public void actionPerformed(ActionEvent event) 
                {
                    // Path built from the configured directory, for example "undef/Od12p42.pdf"
                    // when helpDirectory is not set.
                    String[] ppp=
                    {
                        helpDirectory+"/"+w_prghelp+".pdf"
                    }
                    ;
                    try 
                    {
                        Fun.run(ppp);
                    }
                    catch(Exception e) 
		    {
                        e.printStackTrace();
                    }
		}
	});

        
        // Saved e-mail header values are loaded after the layout is installed, and they override
        // the fields only when non-empty, so an empty saved value leaves the current field text in
        // place.
        setContentPane(textControlsPane);

        String from = Fun.getUserProp(con,p_operater, w_prghelp, "FROM:").trim();
        if (from.compareTo("") != 0)
        {
          w_from.setText(from);
        }
        String subject = Fun.getUserProp(con,p_operater, w_prghelp, "SUBJECT:").trim();
        if (subject.compareTo("") != 0)
        {
          w_subject.setText(subject);
        }
        String tekst = Fun.getUserProp(con,p_operater, w_prghelp, "TEKST:").trim();
        if (tekst.compareTo("") != 0)
        {
          w_tekst.setText(tekst);
        }
        
        // Sized and centred before being shown; main calls setVisible again afterwards.
        setSize(1000, 800);
        Fun.center(this);	
        setVisible(true);
    }


    /**
     * Builds the positional parameter array for ProgressBean.start and throws BMException with a
     * message for the operator on the first invalid field. Positions are fixed, so moving an entry
     * changes what the job receives. Slots 0 to 6 carry the startup arguments, 7 to 10 the ranges,
     * and 11 to 26 the bank, date, text, flag and protected-account values in the order written
     * below.
     */
    public String[] GetParams() throws Exception {
	// Pre-filled defaults cover any slot not written below; slots 0 to 26 are all overwritten.
	String[] par = {"0","0","0","0","0","0","0","","","","","","","","","","","","","","","","","","","","",""};

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
	par[6] = p_operater;
        
        // Each bound is stored as the trimmed text, but it is tested through Str2Long; a value
        // that converts to 0 aborts with a message naming the missing field.
        String odbrobrad = w_odbrobrad.getText().trim();
        long lbro = Fun.Str2Long(odbrobrad);
	par[7] = odbrobrad;
	if (lbro == 0) 
          throw new BMException("Unesi po"+(char)0x10d+"etni broj obrade!");

        String dobrobrad = w_dobrobrad.getText().trim();
        lbro = Fun.Str2Long(dobrobrad);
	par[8] = dobrobrad;
	if (lbro == 0) 
          throw new BMException("Unesi zavr"+(char)0x161+"ni broj obrade!");

        String odsifrad = w_odsifrad.getText().trim();
        lbro = Fun.Str2Long(odsifrad);
	par[9] = odsifrad;
	if (lbro == 0) 
          throw new BMException("Unesi po"+(char)0x10d+"etnu "+(char)0x161+"ifru radnika!");
        
	String dosifrad = w_dosifrad.getText().trim();
        lbro = Fun.Str2Long(dosifrad);
	par[10] = dosifrad;
	if (lbro == 0) 
          throw new BMException("Unesi zavr"+(char)0x161+"nu "+(char)0x161+"ifru radnika!");

        // IBAN and bank name are passed as typed, with no check that they are filled.
        par[11] = w_biban.getText().trim();
        par[12] = w_bnaziv.getText().trim();

        // kontrola datuma
        String datisp = w_cdatisp.getText();
        // A date that Str2Date cannot read, including the blank mask "  /  /    ", is sent as an
        // empty string; a valid one is sent as the original text, not reformatted.
        Date ddat = Fun.Str2Date(datisp, "dd/MM/yyyy");
        if (ddat == null) 
        {
          par[13] = "";
        }
        else
        {
          par[13] = datisp;
        } 
        String datpre = w_cdatpre.getText();
        Date ddatp = Fun.Str2Date(datpre, "dd/MM/yyyy");
        if (ddatp == null) 
        {
          par[14] = "";
        }
        else
        {
          par[14] = datpre;
        } 
        
        // Multi-line text areas are only trimmed at the ends; inner line breaks are passed
        // through.
        par[15] = w_napomena.getText().trim();

        // Checkbox states are encoded as "1" or "0".
        if(b_datum.isSelected() == true)
        {
          par[16] = "1";
        }
        else
        {
          par[16] = "0";
        }

        par[17] = w_from.getText().trim();
        par[18] = w_subject.getText().trim();
        par[19] = w_tekst.getText().trim();
        
        if(b_go.isSelected() == true)
        {
          par[20] = "1";
        }
        else
        {
          par[20] = "0";
        }

        // The protected-account option needs the start and end worker to be the same number, for
        // example 57 to 57; a range of 57 to 60 is refused. Amounts are sent as the formatted
        // field text, grouping separators included.
        if(b_zastrac.isSelected() == true)
        {
          par[21] = "1";
          if(Fun.Str2Long(odsifrad) != Fun.Str2Long(dosifrad))
          {
            throw new BMException("Za"+(char)0x161+"titni ra"+(char)0x10d+"un se mo"+(char)0x17e+"e "+(char)0x161+"tampati samo pojedina"+(char)0x10d+"no!");
          }
          else
          {
            par[22] = w_ibanzast.getText().trim();
            par[23] = w_iznred.getText().trim();
            par[24] = w_iznzas.getText().trim();
          }
        }
        else
        {
          // With the option off, the account is blank and both amounts are "0", so the slots are
          // never left with stale values.
          par[21] = "0";
          par[22] = "";
          par[23] = "0";
          par[24] = "0";
        }

        par[25] = w_odgosob.getText().trim();
        
        // Example: choosing the third item (index 2) sends "2"; the first item, index 0, moves
        // focus to the combo and throws.
        int inak = naknadeCombo.getSelectedIndex();
        if (inak == 1 || inak == 2)
          par[26] = inak + "";
        else
        {
          naknadeCombo.requestFocus();
          throw new BMException("Odaberi red obrasca u koji se pribrajaju naknade!");
        }
        
	return (par);
    }

    /**
     * Reads the IBAN of the firm's account row with sifzir 1 from tmatvir. Only the first row is
     * used, and any exception, including a null connection, is printed and yields an empty string.
     */
    public String CitajIBAN()
    {
      String iban = "";
      try
      {
        String sql = "";
        sql = sql + "select iban "; 
        sql = sql + "  from tmatvir ";
        sql = sql + " where        poduzece = ?";
        sql = sql + "   and sifzir   = 1";

	// The firm code is bound as a parameter rather than concatenated into the SQL text.
	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setString(1, p_poduzece);
	ResultSet rs = stmt_read.executeQuery();
	// With no matching row, iban stays "" and the field starts empty.
	if (rs.next())
        {
          iban = Fun.myGetString(rs,"iban").trim();
	}
	rs.close();
	stmt_read.close();
      }
      catch(Exception sqle) 
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      return iban;
    }

    /**
     * Receives the job's progress events; main wraps the bean with Spin so these calls arrive on
     * the Swing event thread, which Assert.isEDT checks. The event name selects the branch, and
     * each new value is cast to Long or String, so the sender must use those types.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {

       Assert.isEDT();

       String evname = evt.getPropertyName();

       if ("records".equals(evname))
       {
         // Podatak o broju zapisa za obradu
         long rec = (Long)evt.getNewValue();
         // The record count becomes the bar maximum; counts above Integer.MAX_VALUE would wrap
         // when cast to int.
         progressBar.setMaximum((int) rec);
         working = true;
       }
       
       if ("value".equals(evname))
       {
         // Trenutno stanje obrade
         long status = (Long)evt.getNewValue();
         progressBar.setValue((int) status);
       }
       
       // Final count: it fills the bar, shows the count message, clears working and re-enables the
       // send button; the "greska" branch ends a job the same way but shows its text in red.
       if ("inserted".equals(evname))
       {
         // Podatak o broju obrađenih zapisa
         long ins = (Long)evt.getNewValue();
         progressBar.setValue((int) ins);
         poruka.setForeground(Color.green.darker());
         poruka.setText(Fun.Convert(Padez((int)ins)));
         working = false;
         SwingUtilities.invokeLater(new Runnable() 
         {
             public void run() 
             {
               wobrada.setEnabled(true);
             }
         });
       }
       
       // Log lines are appended as received, so the sender must include its own line breaks.
       if ("list".equals(evname))
       {
         // Podatak za log
         String line = ((String)evt.getNewValue()).toString();
         w_opis.append(line);
       }
       
       if ("greska".equals(evname))
       {
         // Opis greške
         String opis = ((String)evt.getNewValue()).toString();
         poruka.setForeground(Color.red);
         poruka.setText(opis);
         working = false;
         SwingUtilities.invokeLater(new Runnable() 
         {
             public void run() 
             {
               wobrada.setEnabled(true);
             }
         });
       }

    }

    /**
     * Picks one of three word forms for the processed-count message from the count's last digit,
     * with a separate rule for 11 to 14. Examples: 1 and 21 take the first form; 2, 3 and 22 take
     * the second; 12, 13, 0, 5 and 11 take the third.
     */
    public String Padez(int sta)
    {
      String res = "";
      int mod = sta % 10;
      // A last digit of 2, 3 or 4 gives the second form unless the count is 12 to 14 exactly; 112
      // therefore gets the second form.
      if (mod == 2 || mod == 3 || mod == 4)
      {
        if (sta >= 12 && sta <= 14)
          res = "Obra" + (char)0x7c + "eno " + sta + " radnika.";
        else
          res = "Obra" + (char)0x7c + "ena " + sta + " radnika.";
      }
      else
        if (mod == 1 && sta != 11)
          res = "Obra" + (char)0x7c + "en " + sta + " radnik.";
        else
          res = "Obra" + (char)0x7c + "eno " + sta + " radnika.";
      return res;
    }
    
    /**
     * Entry point: args are passed both to the job bean and to the window, which reads positions 0
     * to 6.
     */
    public static void main(String [] args)
    {	
      // Must run before Spin.off so the proxy delivers the bean's listener callbacks on the event
      // thread.
      Spin.setDefaultOffEvaluator(new ListenerSpinOver());
       
      Od12p42 m = null;

      try
      {
        ProgressBean progressBean = new Od12p42_1(args);

        // The window gets the Spin proxy, so start runs off the event thread and the UI stays
        // responsive during the job.
        m = new Od12p42(args,(ProgressBean) Spin.off(progressBean));
        m.setVisible(true);
      }
      catch(Exception ex)
      {
        // If the constructor itself fails, m is still null here, so the error dialog is given a
        // null parent.
        logger.throwing("Od12p42", "main", ex);
        ex.printStackTrace();
        Fun.ErrDialog(m, ex.getMessage());
      }
      
    }
}
