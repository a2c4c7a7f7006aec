/*
 * Shows a form for a simbol, a temeljnica number, a booking date and a konto, and passes them to
 * Sd06p15_1 together with this frame. The constructor reads seven positional arguments into the p_
 * fields, loads options through IniXml and opens a JDBC connection kept in con. The Izlaz button
 * and the window-closing handler both close that connection. Csimbol and Ckonto are each bound to
 * one of the text fields. The Vraćanje button fills a twelve-element array with the p_ values and
 * the field contents before constructing Sd06p15_1.
 */
package hr.obradex.sd.sd06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSd;
import hr.obradex.util.Tsimbol_ComboSd;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Sd06p15 extends MyJFrame implements ActionListener
{
  public String w_prghelp = "Sd06p15";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  String dateFormat = "";
  /**
   * Opened once in the constructor and left null if the driver or connection fails. It is public,
   * so code holding the frame passed to Sd06p15_1 can reach it.
   */
  public Connection con;
  /**
   * Joined directly after pdfDirectory with no separator, so pdfDirectory must end with one. For
   * example, "/pdf/" gives "/pdf/Temeljnica_.pdf".
   */
  public String naziv_liste = "Temeljnica_";

  /**
   * Typed as Sd06p15 so the button handler can pass this frame to Sd06p15_1.
   */
  Sd06p15 frame;
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";

  protected JLabel poruka;
  public Tsimbol_ComboSd Csimbol;
  public Tkonto_ComboSd Ckonto;

  private JFormattedTextField w_simbol;
  private JFormattedTextField w_temelj;
  private JFormattedTextField w_konto;
  private JFormattedTextField w_datumk;

  /**
   * args must hold at least seven elements, read positionally into the p_ fields.
   */
  public Sd06p15(String[] args)
  {
    super.setTitle("Prenos temeljnice iz dnevnika");
    frame = this;

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // A failure to load the options is only printed, and construction continues with the lookups
    // below.
    try
    {
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
      ep.printStackTrace();
    }

    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

    // The driver class is loaded by name from the dbDriver option before DriverManager is asked
    // for a connection. Any failure is printed and con stays null.
    try
    {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Closes the shared connection when the window is closed. If con was never opened, the
    // resulting exception is caught and printed.
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        try
        {
          con.close();
        }
        catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    // These formats use no grouping separators, so the fields display plain digit strings.
    DecimalFormat simbol = new DecimalFormat("#0");
    DecimalFormat temelj = new DecimalFormat("###0");
    DecimalFormat konto = new DecimalFormat("######");
    w_simbol = new JFormattedTextField(simbol);
    w_temelj = new JFormattedTextField(temelj);
    w_datumk = new JFormattedTextField(new SimpleDateFormat(dateFormat));

    w_konto = new JFormattedTextField(konto);

    // Each combo receives the text field it is bound to and p_poduzece. The numeric arguments are
    // passed through as they stand.
    Csimbol = new Tsimbol_ComboSd(w_simbol, 15, p_poduzece);
    Ckonto = new Tkonto_ComboSd(w_konto, 1, p_poduzece);

    // The fields start at 0, except the booking date, which starts at today.
    w_simbol.setValue(new Integer(0));
    w_temelj.setValue(new Integer(0));
    w_datumk.setValue(new Date());
    w_konto.setValue(new Integer(0));

    JLabel l_simbol = new JLabel(Fun.Convert("Simbol"));
    JLabel l_temelj = new JLabel(Fun.Convert("Temeljnica"));
    JLabel l_datumk = new JLabel(Fun.Convert("Datum knji`enja"));
    JLabel l_konto = new JLabel(Fun.Convert("Konto"));

    l_simbol.setLabelFor(w_simbol);
    l_temelj.setLabelFor(w_temelj);
    l_datumk.setLabelFor(w_datumk);
    l_konto.setLabelFor(w_konto);

    w_simbol.setToolTipText(Fun.Convert("[ifra simbola"));
    w_temelj.setToolTipText(Fun.Convert("Broj temeljnice"));
    w_datumk.setToolTipText(Fun.Convert("Datum knji`enja"));
    w_konto.setToolTipText(Fun.Convert("Konto"));

    w_simbol.setColumns(2);
    w_temelj.setColumns(4);
    w_datumk.setColumns(6);
    w_konto.setColumns(4);

    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);

    // The message strip is given nearly the full 500-pixel frame width.
    por.setPreferredSize(new Dimension(490, 20));

    JButton wstampa = new JButton(Fun.Convert("Vraćanje"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));

    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);

    JPanel textControlsPane = new JPanel();

    // w_simbol and w_temelj take their left edge from w_datumk, so moving the date field moves all
    // three. w_konto uses its own fixed offset of 65 from its label. Both combos stretch to 20
    // pixels from the right edge of the form.
    String[] constraints =
        {
          "l_simbol.top=form.top+20",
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
          "l_datumk.left=l_temelj.left",
          "w_datumk.vcenter=l_datumk.vcenter",
          "w_datumk.left=l_datumk.right+8",

          "l_konto.top=l_datumk.bottom+12", "l_konto.left=l_datumk.left",
          "w_konto.vcenter=l_konto.vcenter", "w_konto.left=l_konto.right+65",

          "Ckonto.vcenter=l_konto.vcenter", "Ckonto.left=w_konto.right+8",
          "Ckonto.right=form.right-20",

          "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",

          "wizlaz.bottom=form.bottom-8",
          "wizlaz.hcenter=form.hcenter",

          "wstampa.bottom=wizlaz.bottom",
          "wstampa.top=wizlaz.top",
          "wstampa.right=wizlaz.left-4",

          "whelp.bottom=wizlaz.bottom",
          "whelp.top=wizlaz.top",
          "whelp.left=wizlaz.right+4" };

    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    // The add order does not matter to the layout; each component is placed by the key under which
    // it is added.
    textControlsPane.add("w_simbol", w_simbol);
    textControlsPane.add("w_temelj", w_temelj);
    textControlsPane.add("w_datumk", w_datumk);
    textControlsPane.add("w_konto", w_konto);

    textControlsPane.add("Csimbol", Csimbol);
    textControlsPane.add("Ckonto", Ckonto);

    textControlsPane.add("l_datumk", l_datumk);
    textControlsPane.add("l_simbol", l_simbol);
    textControlsPane.add("l_temelj", l_temelj);
    textControlsPane.add("l_konto", l_konto);

    textControlsPane.add("por", por);

    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);

    wstampa.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Slots 0-10 are filled below; slot 11 always stays "0".
        String[] par =
            { "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0" };

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;

        try
        {
          par[6] = p_operater;
          // Simbol, temeljnica and konto are passed as trimmed raw text, while the date comes from
          // the committed value, formatted with dateFormat.
          par[7] = w_simbol.getText().trim();
          par[8] = w_temelj.getText().trim();
          par[9] = Fun.FormatDate((Date) w_datumk.getValue(), dateFormat);
          par[10] = w_konto.getText().trim();

          // Sd06p15_1 receives both the parameters and this frame, through which it can reach the
          // public fields such as con.
          Sd06p15_1 m = new Sd06p15_1(par, frame);

          try
          {
            m.wait(100);
          }
          catch (Exception ex)
          {}
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      }
    });

    // Closes the connection before disposing the frame; a failure to close is printed and does not
    // stop the dispose.
    wizlaz.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setVisible(false);
        try
        {
          con.close();
        }
        catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        dispose();
      }
    });

    // Opens helpDirectory + "/" + w_prghelp + ".pdf" through Fun.run; errors are only printed.
    whelp.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        String[] ppp =
            new String[] { helpDirectory + "/" + w_prghelp + ".pdf" };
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

    setContentPane(textControlsPane);

    setSize(500, 280);
    Fun.center(this);
    setVisible(true);
  }

  public void actionPerformed(ActionEvent e)
  {
  }

  /**
   * Builds the frame from the command-line arguments; the constructor has already made it visible.
   */
  public static void main(String[] args)
  {
    Sd06p15 m = new Sd06p15(args);
    m.show();
  }
}
