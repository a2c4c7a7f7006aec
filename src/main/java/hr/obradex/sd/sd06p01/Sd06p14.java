/*
 * Shows a window for choosing a date range and a sort order for a listing, then hands the choices
 * to Sd06p14_1. The constructor reads seven positional arguments into the p_ fields and loads
 * options through IniXml. It presets the range to the year in p_godina and lays out named
 * components with XmFormLayout. The print button packs the p_ values, the two formatted dates and
 * an ORDER BY-style column list into a ten-element array and constructs Sd06p14_1 with it. The
 * help button opens a PDF named after w_prghelp.
 */
package hr.obradex.sd.sd06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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

public class Sd06p14 extends MyJFrame implements ActionListener
{

  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
   */
  String w_prghelp = "Sd06p14";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  /**
   * One pattern is used both to parse and display the two date fields and to format their values
   * into par[7] and par[8]; it defaults to dd/MM/yyyy when the option is absent.
   */
  String dateFormat = "";

  JFrame frame;
  /**
   * These defaults are always overwritten by args[0]..args[6] in the constructor and are forwarded
   * unchanged as par[0]..par[6].
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";
  JLabel poruka;
  JComboBox sortCombo;

  JFormattedTextField w_datumod;
  JFormattedTextField w_datumdo;

  /**
   * args must hold at least seven elements. p_godina must parse as an int, because the year
   * comparison and both calendar setups call Integer.parseInt on it.
   */
  public Sd06p14(String[] args)
  {
    super.setTitle("Listanje prelaznih konta za interval");
    frame = this;

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // A failure to load the options is only printed, and construction continues with the opcije
    // lookups below.
    try
    {
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
      ep.printStackTrace();
    }

    // The second argument of each lookup is the value used when the key is not found.
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // Closing the window runs no code here; only the Izlaz button explicitly hides and disposes
    // the frame.
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
      }
    });

    // Because of the SimpleDateFormat, getValue on these fields yields a Date, which the print
    // handler relies on when it casts.
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

    // The print handler compares the selected item against these same Fun.Convert results. If an
    // item's text changes here but not there, that choice silently keeps the default ordering.
    sortCombo = new JComboBox();
    sortCombo.addItem(Fun.Convert("Datum, Broj temeljnice, Simbol"));
    sortCombo.addItem(Fun.Convert("Broj temeljnice, Simbol"));
    sortCombo.addItem(Fun.Convert("Simbol, Broj temeljnice"));

    GregorianCalendar danas = new GregorianCalendar();
    GregorianCalendar ddo =
        new GregorianCalendar();
    // The end date is today when p_godina is the current year, otherwise 31 December of p_godina,
    // so a past year always gets its whole year.
    if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina))
    {
      w_datumdo.setValue(new Date());
    }
    else
    {
      // The calendar keeps the current time of day; only day, month and year are replaced, and
      // they are resolved together when getTimeInMillis is called.
      ddo.set(Calendar.DAY_OF_MONTH, 31);
      ddo.set(Calendar.MONTH, 11);
      ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
      Date doset = new Date();
      doset.setTime(ddo.getTimeInMillis());
      w_datumdo.setValue(doset);
    }

    // The start date is always 1 January of p_godina, again at the current time of day.
    GregorianCalendar dod =
        new GregorianCalendar();
    dod.set(Calendar.DAY_OF_MONTH, 1);
    dod.set(Calendar.MONTH, 0);
    dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
    JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
    JLabel l_sort = new JLabel(Fun.Convert("Sort"));

    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    l_sort.setLabelFor(sortCombo);

    w_datumod.setToolTipText(Fun.Convert("Od datuma knji`enja"));
    w_datumdo.setToolTipText(Fun.Convert("Do datuma knji`enja"));
    sortCombo.setToolTipText(Fun.Convert("Sort podataka na listi"));

    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);

    // The label starts as a run of spaces that gives it initial width; the print handler resets it
    // after each run.
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);

    por.setPreferredSize(new Dimension(360, 20));

    JButton wstampa = new JButton(Fun.Convert("Štampa"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));

    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);

    JPanel textControlsPane = new JPanel();

    // Each constraint ties an edge or centre of one named component to another's, plus a pixel
    // offset. The names must match the keys passed to add below. The date fields sit either side
    // of the horizontal centre, the sort combo spans from the left of the first to the right of
    // the second, and the buttons are placed relative to the centred wizlaz.
    String[] constraints =
        {
          "l_datumod.top=form.top+20",
          "l_datumod.right=w_datumod.left-8",
          "w_datumod.vcenter=l_datumod.vcenter",
          "w_datumod.right=form.hcenter-20",
          "l_datumdo.vcenter=l_datumod.vcenter",
          "l_datumdo.left=form.hcenter+20",
          "w_datumdo.vcenter=l_datumdo.vcenter",
          "w_datumdo.left=l_datumdo.right+8",

          "l_sort.top=l_datumod.bottom+12",
          "l_sort.left=l_datumod.left",
          "sortCombo.vcenter=l_sort.vcenter",
          "sortCombo.left=w_datumod.left",
          "sortCombo.right=w_datumdo.right",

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
    textControlsPane.add("l_datumod", l_datumod);
    textControlsPane.add("w_datumod", w_datumod);
    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("w_datumdo", w_datumdo);

    textControlsPane.add("l_sort", l_sort);
    textControlsPane.add("sortCombo", sortCombo);

    textControlsPane.add("por", por);

    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);

    wstampa.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Slots 0-6 carry the startup arguments, 7 and 8 the formatted dates, and 9 the sort
        // column list.
        String[] par =
            { "0", "0", "0", "0", "0", "0", "0", "", "", "" };

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;

        try
        {
          par[6] = p_operater;
          // getValue returns the last committed Date of the field, not its raw text.
          par[7] = Fun.FormatDate((Date) w_datumod.getValue(), dateFormat);
          par[8] = Fun.FormatDate((Date) w_datumdo.getValue(), dateFormat);

          // This ordering is the fallback when the selection matches none of the three items.
          par[9] = "t1.datumk, t1.temelj, t1.si";

          String ssort = "";
          try
          {
            // A null selection throws here; the exception is swallowed and ssort stays empty, so
            // the fallback ordering is used.
            ssort = sortCombo.getModel().getSelectedItem().toString();
          }
          catch (Exception e1)
          {}

          // The three items differ, so at most one branch assigns par[9]. For example, "Simbol,
          // Broj temeljnice" yields "t1.si, t1.temelj, t1.datumk".
          if (ssort.compareTo(Fun.Convert("Datum, Broj temeljnice, Simbol")) == 0)
          {
            par[9] = "t1.datumk, t1.temelj, t1.si";
          }

          if (ssort.compareTo(Fun.Convert("Broj temeljnice, Simbol")) == 0)
          {
            par[9] = "t1.temelj, t1.si, t1.datumk";
          }

          if (ssort.compareTo(Fun.Convert("Simbol, Broj temeljnice")) == 0)
          {
            par[9] = "t1.si, t1.temelj, t1.datumk";
          }

          // Constructing Sd06p14_1 with par is the only hand-off of the selections. A BMException
          // raised during this block is shown in an error dialog, and any other exception is
          // printed.
          Sd06p14_1 myprg = new Sd06p14_1(par);
          try
          {
            myprg.wait(100);
          }
          catch (Exception e1)
          {}
          poruka.setText(Fun.Convert(" "));
        }
        catch (BMException ep)
        {
          Fun.ErrDialog(frame, ep.getMessage());
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      }

    });

    // Hides and then disposes this frame; nothing else is released because this class holds no
    // connection.
    wizlaz.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setVisible(false);
        dispose();
      }
    });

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

    setSize(380, 190);
    Fun.center(this);
    setVisible(true);
  }

  public void actionPerformed(ActionEvent e)
  {
  }

  /**
   * Builds the frame from the command-line arguments; the constructor has already made it visible
   * before show is called.
   */
  public static void main(String[] args)
  {
    Sd06p14 m = new Sd06p14(args);
    m.show();
  }
}
