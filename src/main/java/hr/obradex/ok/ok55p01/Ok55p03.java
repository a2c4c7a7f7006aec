/*
 * Builds a window where the user picks one of twelve numbered transfer or cancellation operations,
 * a date range and an RJ code, then hands those choices to a ProgressBean that does the work and
 * reports back. Picking an item in the combo box writes its leading number into the code field and
 * enables only the inputs that operation uses. The Prihvati handler parses that code, packs it
 * with the formatted dates and the RJ into a five-element string array and calls start. Progress
 * comes back as named property-change events, which drive the progress bar, the message label, the
 * log area and the working flag. main wraps the bean with Spin so the work runs off the event
 * thread.
 */
package hr.obradex.ok.ok55p01;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Torgjed_Combo;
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
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * The frame is also the listener of its own bean: the constructor registers it, so every event the
 * bean fires is handled by propertyChange.
 */
public class Ok55p03 extends MyJFrame implements PropertyChangeListener
{
  String w_prghelp = "Ok55p03";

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
  
  String tprepPath = "";

  Connection con, dbfcon;

  /**
   * Static so that main can set it from args[0] before the constructor runs; the constructor
   * passes it to Torgjed_Combo, so that order matters.
   */
  static String p_poduzece = "0";

  String p_nivo = "0",
         p_skladiste = "0",
         p_trgovina = "0",
         p_godina = "0",
         p_status = "0";

  String p_operater = "";

  String infilename = null;

  JLabel poruka;

  String w_nazpart = "";
  
  Ok55p03 tf;
  
  static final Logger logger = Logger.getLogger("hr.obradex.ok.Ok55p03");

  JFormattedTextField w_sizvor;

  JFormattedTextField w_datumod;

  JFormattedTextField w_datumdo;

  JFormattedTextField w_prijenos_za_oj;

  JComboBox w_izvor;

  Torgjed_Combo Corgjed;

  JTextArea w_opis;

  private JProgressBar progressBar;

  private ProgressBean progressBean;

  /**
   * True from the 'records' event until an 'inserted', 'greska' or 'kraj' event; while it is true
   * the Izlaz button cancels the bean instead of closing the window.
   */
  boolean working = false;

  public Ok55p03(ProgressBean progress)
  {
    super.setTitle(Fun.Convert("Knji\u017eenje - automatskih prenosa"));
    tf=this;
    
    progressBean = progress;
    // In main the bean is a Spin proxy, so this registration is what makes the callbacks arrive on
    // the event thread.
    progressBean.addPropertyChangeListener(this);
    try
    {
      // A failure to load the configuration is only logged and printed, and construction goes on
      // to read the options below.
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
      Ok55p03.logger.throwing("Ok55p03", "IniXml()", ep);
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    // There is no default here: if tprepPath is missing it stays null, and every press of Prihvati
    // ends in a BMException dialog before anything starts.
    tprepPath = IniXml.opcije.get("tprepPath", null);
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    
    addWindowListener(new WindowAdapter()
        {
      @Override
      public void windowClosing(WindowEvent e)
      {
        // Closing the window always asks the bean to cancel, whether or not a run is in progress.
        progressBean.cancel();
      }
    });


    // Both formats are integer-only, so the code field and the RJ field show whole numbers with no
    // grouping or decimals.
    DecimalFormat fizvor = new DecimalFormat("0");
    DecimalFormat fobrada = new DecimalFormat("#####0");
    w_sizvor = new JFormattedTextField(fizvor); // šifra izvora
    w_izvor = new JComboBox(); // odabir vrste dokumenta

    // Each item begins with its code. The combo listener and the Prihvati handler rely on that
    // leading number, so a new item must keep the 'N - text' shape and get a matching case in the
    // switch.
    w_izvor.setMaximumRowCount(12);
    w_izvor.addItem("1 - Knjiga UR-a");
    w_izvor.addItem("2 - Knjiga IR-a");
    w_izvor.addItem("3 - Poni\u0161tenje obrade");
    w_izvor.addItem("4 - Poni\u0161tenje zadnjeg prijenosa iz knjige UR-a");
    w_izvor.addItem("5 - Poni\u0161tenje zadnjeg prijenosa iz knjige IR-a");
    w_izvor.addItem("6 - Poni\u0161tenje zadnjeg prijenosa iz knjige UR-a i IR-a");
    w_izvor.addItem("7 - Knjiga UR-a - porez proporcionalan uplati");
    w_izvor.addItem("8 - Knjiga IR-a - porez proporcionalan uplati");
    w_izvor.addItem("9 - Prijenos fiskaliziranih ra\u010duna");
    w_izvor.addItem("10 - Prijenos iz knjige UR-a po shemama knji\u017eenja");
    w_izvor.addItem("11 - Prijenos iz knjige UR-a po shemama knji\u017eenja - porez proporcionalan uplati");
    w_izvor.addItem("12 - Knjiga IR-a - EXPERIMENTALNO - NE DIRAJTE DOK JE U FAZI TESTIRANJA");

    // Both date fields use the configured dateFormat (default dd/MM/yyyy), the same pattern used
    // later when the dates are formatted into the parameter array.
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_prijenos_za_oj = new JFormattedTextField(fobrada);

    // Postavljenje početnog datuma
    w_datumdo.setValue(new Date());

    GregorianCalendar dod = new GregorianCalendar();
    // The calendar is moved to day 1 of month 0, so the range starts on the first of January of
    // the current year; the current time of day is kept at both ends.
    dod.setTime((Date) w_datumdo.getValue()); // pita kalendar koji je
                                              // datum
    dod.set(Calendar.DATE, 1); // postavlja datum, početak godine
    dod.set(Calendar.MONTH, 0);
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    // Zero means no RJ was chosen; the operations that need an RJ reject a value that trims to
    // exactly "0".
    w_prijenos_za_oj.setValue(new Integer(0));

    JLabel l_sizvor = new JLabel(Fun.Convert("Izvor"));
    JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
    JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
    JLabel l_prijenos_za_oj = new JLabel(Fun.Convert("Prijenos za RJ"));
    JLabel l_opis = new JLabel(Fun.Convert("Pro~itani podaci:"));
    l_sizvor.setLabelFor(w_izvor);
    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    l_prijenos_za_oj.setLabelFor(w_prijenos_za_oj);
    l_opis.setLabelFor(w_opis);
    w_sizvor.setToolTipText(Fun.Convert("Izvor podataka"));
    w_datumod.setToolTipText(Fun.Convert("Od datuma fakture"));
    w_datumdo.setToolTipText(Fun.Convert("Do datuma fakture"));
    w_prijenos_za_oj.setToolTipText(Fun.Convert("Prijenos za RJ"));

    w_sizvor.setColumns(2);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_prijenos_za_oj.setColumns(4);
    // Receives the RJ field and p_poduzece, which is why main must set the static company code
    // before construction.
    Corgjed = new Torgjed_Combo(w_prijenos_za_oj, 15, p_poduzece, 20);
    // All inputs start disabled and are enabled only after an item is picked in the combo box.
    w_datumod.setEnabled(false);
    w_datumdo.setEnabled(false);
    w_prijenos_za_oj.setEnabled(false);
    // -------------------------------------------
    // Poruka iz programa
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());

    JPanel textControlsPane = new JPanel();

    w_opis = new JTextArea(6, 50);
    w_opis.setLineWrap(true);
    w_opis.setEditable(false);
    w_opis.setAutoscrolls(true);
    w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
    w_opis.setText("");

    JScrollPane opis_pane = new JScrollPane(w_opis);

    // Its maximum comes from the 'records' event, and its value from the 'value' and 'inserted'
    // events.
    progressBar = new JProgressBar();
    progressBar.setValue(0);
    progressBar.setStringPainted(true);

    // -----------------------------------------------
    // Gumbi
    JButton wobrada = new JButton(Fun.Convert("Prihvati"));
    JButton wcancel = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
    whelp.setMnemonic('P');
    wcancel.setMnemonic('I');
    wobrada.setMnemonic('O');
    
    // Postavljenje akcije za svaku vrstu dokumenta 
    w_izvor.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent e)
      {
        String sel = ((JComboBox) e.getSource()).getSelectedItem()
            .toString();
        // Copies the first two characters of the item as the code: "1 - Knjiga" gives "1 " and "10
        // - Prijenos" gives "10". The trailing space is removed when the code is parsed.
        w_sizvor.setText(sel.trim().substring(0, 2));
        wobrada.setEnabled(true);
        Corgjed.getComponent(0).setEnabled(true);
        // Only the first character is compared, so items 10, 11 and 12 begin with "1" and take
        // this branch with the dates and RJ enabled. Items 4 to 6 enable only the RJ field, and
        // item 3 alone falls to the last branch, which also disables the combo's first component.
        if (((sel.trim().substring(0, 1)).compareTo("1") == 0)
            || ((sel.trim().substring(0, 1)).compareTo("2") == 0)
            || ((sel.trim().substring(0, 1)).compareTo("7") == 0)
            || ((sel.trim().substring(0, 1)).compareTo("8") == 0)
            || ((sel.trim().substring(0, 1)).compareTo("9") == 0)
            || ((sel.trim().substring(0, 1)).compareTo("10") == 0))
        {// Knjiga UR-a ili Knjiga IR-a i prijenosi
          w_datumod.setEnabled(true);
          w_datumdo.setEnabled(true);
          w_prijenos_za_oj.setEnabled(true);
        }
        else if ((sel.trim().substring(0, 1)).compareTo("4") == 0 ||
                 (sel.trim().substring(0, 1)).compareTo("5") == 0 ||
                 (sel.trim().substring(0, 1)).compareTo("6") == 0)
        {// Poništenje zadnjeg prijenosa samo za
          // pripadajuću RJ
          w_datumod.setEnabled(false);
          w_datumdo.setEnabled(false);
          w_prijenos_za_oj.setEnabled(true);
        }
        else
        // Poništenje obrade
        {
          w_datumod.setEnabled(false);
          w_datumdo.setEnabled(false);
          w_prijenos_za_oj.setEnabled(false);
          Corgjed.getComponent(0).setEnabled(false);
        }
      }
    });

    // Enabled only by a combo selection. Every accepted start disables it and also disables the
    // combo, and no event handled in propertyChange turns either back on.
    wobrada.setEnabled(false); // prihvatiti se ne može dok se ne odabere izbor
    wobrada.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent e)
      {
        // Layout of the array passed to start: index 0 is the code, 1 and 2 are the dates, and 3
        // is the RJ text. Index 4 is always empty, and index 3 stays empty for code 3.
        String par[] =
        {"0", "", "", "", ""};
        try
        {
          int iz = 0;
          // Cleared first, so any text left afterwards means validation failed. The colour is not
          // reset here, so after a red error it stays red until a 'poruka' or 'kraj' event.
          poruka.setText("");
          try
          {
            // A typed code is accepted too. A value outside 1..12 sets the range message. Text
            // that does not parse, such as an empty field, sets the other message, because the
            // label was just cleared.
            iz = Integer.parseInt(w_sizvor.getText().trim());
            if (iz < 1 || iz > 12)
            {
              poruka
                  .setText(Fun
                      .Convert("[ifra izvora mo`e biti u intervalu od 1 do 12"));
              w_izvor.requestFocus();
            }
          }
          catch (Exception e1)
          {
            if (poruka.getText().length() == 0)
            {
              poruka
                  .setText(Fun
                      .Convert("Unesi {ifru izvora ili odaberi iz combo box-a"));
              w_izvor.requestFocus();
            }
          }
          if (poruka.getText().length() == 0)
          {
            par[0] = w_sizvor.getText().trim();
            // This is checked only after validation, so a missing tprepPath is reported only once
            // a valid code has been given.
            if (tprepPath == null)
              throw new BMException(Fun.Convert("Nedefinirana varijabla (tprepPath) ?!"));
            // Codes 1 to 12 each have a case. The branches differ only in whether the progress bar
            // is reset and whether an RJ is required. All of them lock the inputs before calling
            // start, so a second run cannot be launched meanwhile.
            switch (iz)
            {
              case 1:
              case 7:
              case 11:
                progressBar.setValue(0);
                // Knjiga UR-a
                par[1] =
                    Fun.FormatDate((Date) w_datumod.getValue(), dateFormat);
                par[2] =
                    Fun.FormatDate((Date) w_datumdo.getValue(), dateFormat);
                par[3] = w_prijenos_za_oj.getText().trim();
                // An RJ of exactly "0" aborts through BMException before any control is disabled,
                // so the form stays editable for a correction; cases 2, 4 to 6, 9 and 10 behave
                // the same way.
                if (par[3].compareTo("0") == 0)
                  throw new BMException(Fun.Convert("Unos RJ obavezan"));
                wobrada.setEnabled(false);
                w_datumod.setEnabled(false);
                w_datumdo.setEnabled(false);
                w_izvor.setEnabled(false);
                w_sizvor.setEnabled(false);
                w_prijenos_za_oj.setEnabled(false);
                progressBean.start(par);
                break;
              case 2:
              case 8:
              case 12:
                progressBar.setValue(0);
                // Knjiga IR-a
                par[1] =
                    Fun.FormatDate((Date) w_datumod.getValue(), dateFormat);
                par[2] =
                    Fun.FormatDate((Date) w_datumdo.getValue(), dateFormat);
                par[3] = w_prijenos_za_oj.getText().trim();
                if (par[3].compareTo("0") == 0)
                  throw new BMException(Fun.Convert("Unos RJ obavezan"));
                wobrada.setEnabled(false);
                w_datumod.setEnabled(false);
                w_datumdo.setEnabled(false);
                w_izvor.setEnabled(false);
                w_sizvor.setEnabled(false);
                w_prijenos_za_oj.setEnabled(false);
                progressBean.start(par);
                break;
              case 3:
                // Poništenje obrade
                par[1] = Fun.FormatDate((Date) w_datumod.getValue(), dateFormat);
                par[2] = Fun.FormatDate((Date) w_datumdo.getValue(), dateFormat);
                wobrada.setEnabled(false);
                w_datumod.setEnabled(false);
                w_datumdo.setEnabled(false);
                w_izvor.setEnabled(false);
                w_sizvor.setEnabled(false);
                w_prijenos_za_oj.setEnabled(false);
                progressBean.start(par);
                break;
              case 4:
              case 5:
                // Poništenje
                par[1] = Fun.FormatDate((Date) w_datumod.getValue(), dateFormat);
                par[2] = Fun.FormatDate((Date) w_datumdo.getValue(), dateFormat);
                par[3] = w_prijenos_za_oj.getText().trim();
                if (par[3].compareTo("0") == 0)
                  throw new BMException(Fun.Convert("Unos RJ obavezan"));
                wobrada.setEnabled(false);
                w_datumod.setEnabled(false);
                w_datumdo.setEnabled(false);
                w_izvor.setEnabled(false);
                w_sizvor.setEnabled(false);
                w_prijenos_za_oj.setEnabled(false);
                progressBean.start(par);
                break;
              case 6:
                // Poništenje
                par[1] = Fun.FormatDate((Date) w_datumod.getValue(), dateFormat);
                par[2] = Fun.FormatDate((Date) w_datumdo.getValue(), dateFormat);
                par[3] = w_prijenos_za_oj.getText().trim();
                if (par[3].compareTo("0") == 0)
                  throw new BMException(Fun.Convert("Unos RJ obavezan"));
                wobrada.setEnabled(false);
                w_datumod.setEnabled(false);
                w_datumdo.setEnabled(false);
                w_izvor.setEnabled(false);
                w_sizvor.setEnabled(false);
                w_prijenos_za_oj.setEnabled(false);
                progressBean.start(par);
                break;
              case 9:
                // Prijenos fiskaliziranih računa
                par[1] = Fun.FormatDate((Date) w_datumod.getValue(), dateFormat);
                par[2] = Fun.FormatDate((Date) w_datumdo.getValue(), dateFormat);
                par[3] = w_prijenos_za_oj.getText().trim();
                if (par[3].compareTo("0") == 0)
                  throw new BMException(Fun.Convert("Unos RJ obavezan"));
                wobrada.setEnabled(false);
                w_datumod.setEnabled(false);
                w_datumdo.setEnabled(false);
                w_izvor.setEnabled(false);
                w_sizvor.setEnabled(false);
                w_prijenos_za_oj.setEnabled(false);
                progressBean.start(par);
                break;                
              case 10:
                // Knjiga UR-a - po shemama knjiženja
                progressBar.setValue(0);
                par[1] = Fun.FormatDate((Date) w_datumod.getValue(), dateFormat);
                par[2] = Fun.FormatDate((Date) w_datumdo.getValue(), dateFormat);
                par[3] = w_prijenos_za_oj.getText().trim();
                if (par[3].compareTo("0") == 0)
                  throw new BMException(Fun.Convert("Unos RJ obavezan"));
                wobrada.setEnabled(false);
                w_datumod.setEnabled(false);
                w_datumdo.setEnabled(false);
                w_izvor.setEnabled(false);
                w_sizvor.setEnabled(false);
                w_prijenos_za_oj.setEnabled(false);
                progressBean.start(par);
                break;
            }
            // Reached only when no exception was thrown, that is after start has returned.
            wobrada.setEnabled(false);
          }
          else
          {
            poruka.setForeground(Color.red);
          }
        }
        catch (BMException ep)
        {
          // Validation failures raised as BMException show their message in a dialog. Other
          // exceptions are printed first and then shown the same way.
          Fun.ErrDialog(tf, ep.getMessage());
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
          Fun.ErrDialog(tf, ex.getMessage());
        }
      }// actionPerformed
    }); // addActionListener(new java.awt.event.ActionListener()

    wcancel.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent e)
      {
          // While a run is working, the button cancels it and the window stays open; otherwise it
          // hides and disposes the frame.
          if (working){
            progressBean.cancel();
          }
          else{
              setVisible(false);
              dispose();
          }  
      }
    });
    whelp.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        // The help path is the w_prghelp name with .pdf inside helpDirectory; without that option
        // the path starts with "N/A". A failure in Fun.run is only printed.
        String[] ppp =
        {helpDirectory + "/" + w_prghelp + ".pdf"};
        try
        {
          Fun.run(ppp);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });

    // Panel za Poruku
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // Each constraint ties an edge or centre of a named component to another component's, or the
    // form's, with a pixel offset. The names must match the keys passed to add below, so renaming
    // one side alone breaks the layout.
    String[] constraints =
    {
        "l_sizvor.top=form.top+20", //
        "l_sizvor.left=form.left+20", //
        "w_sizvor.vcenter=l_sizvor.vcenter", //
        "w_sizvor.left=l_sizvor.right+8", //
        "w_izvor.vcenter=l_sizvor.vcenter", //
        "w_izvor.left=w_sizvor.right+8", //
        "w_izvor.right=form.right-20", //
        "l_datumod.top=l_sizvor.bottom+12", //
        "l_datumod.left=l_sizvor.left", //
        "w_datumod.vcenter=l_datumod.vcenter", //
        "w_datumod.left=l_datumod.right+8", //
        "l_datumdo.vcenter=l_datumod.vcenter", //
        "l_datumdo.left=w_datumod.right+25", //
        "w_datumdo.vcenter=l_datumdo.vcenter", //
        "w_datumdo.left=l_datumdo.right+8", //
        "l_prijenos_za_oj.vcenter=l_datumod.vcenter", //
        "l_prijenos_za_oj.left=w_datumdo.right+25", //
        "w_prijenos_za_oj.vcenter=l_datumdo.vcenter", //
        "w_prijenos_za_oj.left=l_prijenos_za_oj.right+8", //
        "Corgjed.vcenter=l_datumod.vcenter", //
        "Corgjed.left=w_prijenos_za_oj.right+8", //
        "l_opis.top=l_datumdo.bottom+12", //
        "l_opis.left=l_sizvor.left", //
        "opis_pane.top=l_opis.bottom+4", //
        "opis_pane.left=l_opis.left", //
        "opis_pane.right=form.right-20", //
        "opis_pane.bottom=progressBar.top-6", //
        "progressBar.left=l_opis.left", //
        "progressBar.right=opis_pane.right", //
        "progressBar.bottom=por.top-10", //
        "por.bottom=wcancel.top-4", //
        "por.hcenter=form.hcenter", //
        "wcancel.bottom=form.bottom-8", //
        "wcancel.hcenter=form.hcenter", //
        "wobrada.bottom=wcancel.bottom", //
        "wobrada.top=wcancel.top", //
        "wobrada.right=wcancel.left-8", //
        "whelp.bottom=wcancel.bottom", //
        "whelp.top=wcancel.top", //
        "whelp.left=wcancel.right+8",
    };
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(590, 300));

    textControlsPane.add("l_sizvor", l_sizvor);
    textControlsPane.add("w_sizvor", w_sizvor);
    textControlsPane.add("w_izvor", w_izvor);
    textControlsPane.add("l_datumod", l_datumod);
    textControlsPane.add("w_datumod", w_datumod);
    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("w_datumdo", w_datumdo);
    textControlsPane.add("l_prijenos_za_oj", l_prijenos_za_oj);
    textControlsPane.add("w_prijenos_za_oj", w_prijenos_za_oj);
    textControlsPane.add("Corgjed", Corgjed);
    textControlsPane.add("l_opis", l_opis);
    textControlsPane.add("opis_pane", opis_pane);
    textControlsPane.add("progressBar", progressBar);
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wobrada", wobrada);
    textControlsPane.add("whelp", whelp);

    setContentPane(textControlsPane);
    setSize(640, 450);
    Fun.center(this);
  } // konstruktor

  @Override
  public void propertyChange(PropertyChangeEvent evt)
  {
    // Every Swing update below requires the event dispatch thread, which the Spin setup in main
    // provides; this assertion checks it first.
    Assert.isEDT();
    String evname = evt.getPropertyName();
    // Ovdje "punimo podatke" na prikaz
    if ("records".equals(evname))
    {
      // The new values arrive as Long and are cast to int for the progress bar.
      long rec = (Long) evt.getNewValue();
      progressBar.setMaximum((int) rec);
      working = true;
    }
    if ("value".equals(evname))
    {
      long status = (Long) evt.getNewValue();
      progressBar.setValue((int) status);
    }
    // An 'inserted' event both sets the final bar value and ends the working state. 'greska' shows
    // its text in red and 'kraj' in green, and both also end the working state, while 'poruka'
    // only shows text.
    if ("inserted".equals(evname))
    {
      long ins = (Long) evt.getNewValue();
      progressBar.setValue((int) ins);
      working = false;
    }
    if ("greska".equals(evname))
    {
      String opis = ((String) evt.getNewValue()).toString();
      poruka.setForeground(Color.red);
      poruka.setText(opis);
      working = false;
    }
    if ("poruka".equals(evname))
    {
      String opis = ((String) evt.getNewValue()).toString();
      poruka.setForeground(Color.green.darker());
      poruka.setText(opis);
    }
    if ("kraj".equals(evname))
    {
      String opis = ((String) evt.getNewValue()).toString();
      poruka.setForeground(Color.green.darker());
      poruka.setText(opis);
      working = false;
    }
    if ("list".equals(evname))
    {
      // Each 'list' line is appended with a newline; nothing here clears the area between runs.
      String line = ((String) evt.getNewValue()).toString();
      w_opis.append(line + "\n");
    }
  }

  /**
   * Picks the word form from the last digit. A last digit of 2, 3 or 4 (except 12 to 14) gives
   * "Obra|ene", a last digit of 1 (except 11) gives "Obra|ena", and anything else gives
   * "Obra|eno". For example, 23 gives "Obra|ene", 21 gives "Obra|ena", and 11 and 13 give
   * "Obra|eno".
   */
  public String Padez(int sta)
  {
    String res = "";
    int mod;
    mod = sta % 10;
    if ((mod == 2 || mod == 3 || mod == 4) && !((sta >= 12) && (sta <= 14)))
    {
      res = "Obra|ene " + sta + " slogova.";
    }
    else
    {
      if (mod == 1 && sta != 11)
      {
        res = "Obra|ena " + sta + " slogova.";
      }
      else
        res = "Obra|eno " + sta + " slogova.";
    }
    return res;
  }
  
  /**
   * Reads the column through Fun.myGetDouble and divides it by 7.5345 when the year is 2022 or
   * earlier; for later years it returns the value unchanged. For example, 75.345 with year 2022
   * becomes 10.0, while with year 2023 it stays 75.345.
   */
  public static double Kn_to_Eur(ResultSet rs, String ime_polja, int godina){
    double result = Fun.myGetDouble(rs, ime_polja);
    if (godina <= 2022)
      result = result / 7.5345;
    return  result;    
  }

  public static void main(String[] args)
  {
    // Sets ListenerSpinOver as the default off evaluator, so listeners registered through a
    // Spin.off proxy are called back on the event thread. It must be set before Spin.off wraps the
    // bean.
    Spin.setDefaultOffEvaluator(new ListenerSpinOver());
    Ok55p03 ppf = null;
    try
    {
      // args[0] is the company code. With no arguments the index exception is caught below and
      // shown in a dialog with a null parent, because ppf is still null.
      p_poduzece = args[0];
      ProgressBean progressBean = new Ok55p03_1(args);
      // Wrapping the bean with Spin.off lets start and cancel, called from button handlers on the
      // event thread, run while the window stays responsive.
      ppf = new Ok55p03((ProgressBean) Spin.off(progressBean));
      ppf.setVisible(true);
    }
    catch (Exception ex)
    {
      Ok55p03.logger.throwing("Ok55p03", "main", ex);
      Fun.ErrDialog(ppf, ex.getMessage());
    }
  } // main

}
