/*
 * Shows a small frame that collects a from/to date range and a sort order, then passes them with
 * seven startup arguments to Sk06p14_1 when wstampa is pressed. The constructor reads settings
 * through IniXml, builds the controls, and sets the default range from p_godina. It then lays
 * everything out with named XmFormLayout constraints and shows the frame. The button listeners
 * read the shared p_ fields, dateFormat and the two date fields at click time. wizlaz disposes the
 * frame, and whelp opens a help PDF whose path is built from helpDirectory and w_prghelp through
 * Fun.run.
 */
package hr.obradex.sk.sk06p01;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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

public class Sk06p14 extends MyJFrame
implements ActionListener
{

    /**
     * args must hold at least seven entries, read by position into p_poduzece through p_operater;
     * fewer throws ArrayIndexOutOfBoundsException. args[4] must parse as an int, because both
     * default dates call Integer.parseInt on it.
     */
    public Sk06p14(String args[])
    {
        // These defaults are overwritten below by args and by configuration; only w_prghelp keeps
        // its value, and it names the help file.
        w_prghelp = "Sk06p14";
        helpDirectory = "";
        databaseDirectory = "";
        sNameOfPdf = "";
        acrobatpath = "";
        pdfDirectory = "";
        dbDriver = "";
        dbUrl = "";
        dbUser = "";
        dbPassword = "";
        dateFormat = "";
        p_poduzece = "0";
        p_nivo = "0";
        p_skladiste = "0";
        p_trgovina = "0";
        p_godina = "0";
        p_status = "0";
        p_operater = "";
        super.setTitle("Listanje prelaznih konta za interval");
        frame = this;
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        try
        {
            // A failure here is only printed, so construction continues and the lookups below
            // still run.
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
        // dateFormat drives both the parsing of the two date fields and the text sent in par[7]
        // and par[8]; it falls back to dd/MM/yyyy when the key is absent.
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e)
            {
            }

       
        
            }
        );
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        sortCombo = new JComboBox();
        sortCombo.addItem(Fun.Convert("Datum, Broj temeljnice, Simbol"));
        sortCombo.addItem(Fun.Convert("Broj temeljnice, Simbol"));
        sortCombo.addItem(Fun.Convert("Simbol, Broj temeljnice"));
        GregorianCalendar danas = new GregorianCalendar();
        GregorianCalendar ddo = new GregorianCalendar();
        // Calendar field 1 is YEAR. When p_godina equals the current year the end date is today;
        // otherwise it is the last day of that year.
        if (danas.get(1) == Integer.parseInt(p_godina))
        {
            w_datumdo.setValue(new Date());
        } else
        {
            // Fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR, and months count from 0, so
            // month 11 with day 31 is the last day of p_godina; the current time of day is kept.
            ddo.set(5, 31);
            ddo.set(2, 11);
            ddo.set(1, Integer.parseInt(p_godina));
            Date doset = new Date();
            doset.setTime(ddo.getTimeInMillis());
            w_datumdo.setValue(doset);
        }
        GregorianCalendar dod = new GregorianCalendar();
        // The start date is always day 1 of month 0, the first day of p_godina, whatever the end
        // date became.
        dod.set(5, 1);
        dod.set(2, 0);
        dod.set(1, Integer.parseInt(p_godina));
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
        // The blank text gives the status label some width before any message is set; the wstampa
        // listener clears it again after each run.
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(0);
        poruka.setForeground(Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(360, 20));
        JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
        JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
        whelp.setMnemonic('P');
        wizlaz.setMnemonic('I');
        wstampa.setMnemonic('T');
        JPanel textControlsPane = new JPanel();
        // Each constraint names components by the keys passed to add below, so renaming a
        // component means changing both its add key and every constraint that mentions it.
        String constraints[] = {
            "l_datumod.top=form.top+20", "l_datumod.right=w_datumod.left-8", "w_datumod.vcenter=l_datumod.vcenter", "w_datumod.right=form.hcenter-20", "l_datumdo.vcenter=l_datumod.vcenter", "l_datumdo.left=form.hcenter+20", "w_datumdo.vcenter=l_datumdo.vcenter", "w_datumdo.left=l_datumdo.right+8", "l_sort.top=l_datumod.bottom+12", "l_sort.left=l_datumod.left", 
            "sortCombo.vcenter=l_sort.vcenter", "sortCombo.left=w_datumod.left", "sortCombo.right=w_datumdo.right", "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter", "wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter", "wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4", 
            "whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4"
        };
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
      

        wstampa.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                // par is positional: entries 0 to 6 carry the startup arguments, 7 and 8 the
                // formatted range, and 9 a column list chosen by sortCombo.
                String par[] = {
                    "0", "0", "0", "0", "0", "0", "0", "", "", 
                    ""
                };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                try
                {
                    par[6] = p_operater;
                    par[7] = Fun.FormatDate((Date)w_datumod.getValue(), dateFormat);
                    par[8] = Fun.FormatDate((Date)w_datumdo.getValue(), dateFormat);
                    // The date-first order is preset so that an empty or unmatched selection still
                    // leaves a column list in par[9].
                    par[9] = "t1.datumk, t1.temelj, t1.si";
                    String ssort = "";
                    try
                    {
                        // A null selection makes this throw; the empty catch leaves ssort empty,
                        // so none of the comparisons below match and the preset order stays.
                        ssort = sortCombo.getModel().getSelectedItem().toString();
                    }
                    
                    catch (Exception e1)
                    {}
                    // The comparisons use the same converted labels that were added to sortCombo.
                    // For example, choosing the second entry sets t1.temelj, t1.si, t1.datumk,
                    // keeping the other two columns as later keys.
                    if (ssort.compareTo(Fun.Convert("Datum, Broj temeljnice, Simbol")) == 0)
                        par[9] = "t1.datumk, t1.temelj, t1.si";
                    if (ssort.compareTo(Fun.Convert("Broj temeljnice, Simbol")) == 0)
                        par[9] = "t1.temelj, t1.si, t1.datumk";
                    if (ssort.compareTo(Fun.Convert("Simbol, Broj temeljnice")) == 0)
                        par[9] = "t1.si, t1.temelj, t1.datumk";
                    Sk06p14_1 myprg = new Sk06p14_1(par);
                    try
                    {
                        myprg.wait(100L);
                    }
                    catch (Exception e1)
                    {}
                    poruka.setText(Fun.Convert(" "));
                }
                catch (BMException ep)
                {
                    // A BMException message is shown in a dialog over this frame; any other
                    // exception is only printed.
                    Fun.ErrDialog(frame, ep.getMessage());
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

       
        }
        );
        wizlaz.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                // Hiding and then disposing closes only this frame, because the window listener
                // does nothing on closing.
                setVisible(false);
                dispose();
            }

          
        }
        );
        whelp.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event)
            {
                // The path is helpDirectory, a slash, w_prghelp and .pdf, giving
                // helpDirectory/Sk06p14.pdf, passed as a one-element argument array.
                String ppp[] = {
                    (new StringBuilder(String.valueOf(helpDirectory))).append("/").append(w_prghelp).append(".pdf").toString()
                };
                try
                {
                    Fun.run(ppp);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

          
        }
        );
        setContentPane(textControlsPane);
        setSize(380, 190);
        Fun.center(this);
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e)
    {
    }

    public static void main(String args[])
    {
        Sk06p14 m = new Sk06p14(args);
        // The constructor has already made the frame visible, so this call only repeats that.
        m.show();
    }

    /**
     * Base name of the help PDF opened by whelp.
     */
    String w_prghelp;
    String helpDirectory;
    String databaseDirectory;
    String sNameOfPdf;
    String acrobatpath;
    String pdfDirectory;
    String dbDriver;
    String dbUrl;
    String dbUser;
    String dbPassword;
    String dateFormat;
    /**
     * Parent window for the error dialogs raised in the wstampa listener.
     */
    JFrame frame;
    String p_poduzece;
    String p_nivo;
    String p_skladiste;
    String p_trgovina;
    /**
     * Must hold an integer year, because both default dates are derived from it.
     */
    String p_godina;
    String p_status;
    String p_operater;
    JLabel poruka;
    JComboBox sortCombo;
    /**
     * Both date fields are cast to Date when printing, and the constructor always gives each one a
     * value before the frame is shown.
     */
    JFormattedTextField w_datumod;
    JFormattedTextField w_datumdo;


}
