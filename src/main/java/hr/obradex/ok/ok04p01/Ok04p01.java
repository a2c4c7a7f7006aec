/*
 * Builds a Swing window that starts a posting job run by a ProgressBean and shows its progress.
 * main wraps an Ok04p01_1 bean with Spin.off, and the frame listens to that bean for property
 * changes. The Start button checks the source code, fills a five-element parameter array and calls
 * start on the bean. The bean reports back through named properties ("records", "value",
 * "inserted", "greska", "kraj", "poruka"), which update the progress bar, the status label and the
 * working flag. The working flag decides whether Exit cancels the job or closes the frame.
 */
package hr.obradex.ok.ok04p01;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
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

import spin.Spin;
import spin.off.ListenerSpinOver;

/** 
  <code>Ok04p01</code>    Frame for starting the posting process
  and showing its progress.
*/
public class Ok04p01 extends MyJFrame implements PropertyChangeListener 
{
  /**
   * Base name of the help PDF; the Help button opens helpDirectory + "/" + this + ".pdf".
   */
  String w_prghelp =
    "Ok04p01";          /*  Program help                                  */
  String helpDirectory =
    "";                 // Help documentation
  String databaseDirectory =
    "";                 // Data Base directory
  String sNameOfPdf =
    "";                 // Parameter of PDF file
  String acrobatpath =
    "";                 // Acrobat Reader path
  String pdfDirectory =
    "";                 // PDF directory
  String dbDriver =
    "";                 // JDBC Driver
  String dbUrl =
    "";                 // JDBC Database URL
  String dbUser =
    "";                 // JDBC Database user
  String dbPassword =
    "";                 // JDBC Password
  String dateFormat =
    "";                 // Date Format
  /**
   * Read from settings with a null default, so when the key is absent it stays null and every
   * Start attempt ends in an error dialog.
   */
  String tprepPath =
    "";                 // Tprep path

  Connection con;               // JDBC connection
  Connection dbfcon;            // JDBC dBASE connection
  
  String 
    p_poduzece="0",
    p_nivo="0",
    p_skladiste="0",
    p_trgovina="0",
    p_godina="0",
    p_status="0",
    p_operater="";
  
  String  infilename =
    null;                 // Ime fajla

  JLabel poruka;                // Poruka
  String w_nazpart = "";        // Naziv partnera

  /**
   * Self reference so the anonymous listeners below can pass this frame as the parent of error
   * dialogs.
   */
  Ok04p01 tf;           // This frame
  static final Logger logger = Logger.getLogger("hr.obradex.ok.Ok04p01");

  JFormattedTextField w_sizvor,w_datumod,w_datumdo,w_odobr,w_doobr;

  JComboBox w_izvor;

  JTextArea w_opis;

  private JProgressBar progressBar;
  private ProgressBean progressBean;
  /**
   * True from the "records" event until an "inserted", "greska" or "kraj" event arrives; while it
   * is true, Exit cancels the job instead of disposing the frame.
   */
  boolean working = false;

  public Ok04p01(ProgressBean progress){
    super.setTitle(Fun.Convert("Knjiženje"));
    
    // Setings defaults
    tf = this;
    this.progressBean = progress;
    // The frame hears every event the bean fires from here on, including those produced by start()
    // calls from the Start button.
    this.progressBean.addPropertyChangeListener(this);

    try {
      // A failure to load settings is only logged and printed, and the constructor goes on to read
      // options.
      IniXml.IniXml(); // Read settings file
    } catch (Exception ep) {
      logger.throwing("Ok04p01","IniXml()", ep);
      ep.printStackTrace();
    }
    // Reading settings
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    tprepPath     = IniXml.opcije.get("tprepPath", null);
    dateFormat    = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");


    // Closing the window always asks the bean to cancel, whether or not a job is running.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        progressBean.cancel();
      }
    });


    // Pattern "0" formats whole numbers only, so the source field holds an integer code.
    DecimalFormat fizvor  = new DecimalFormat("0");
    DecimalFormat fobrada = new DecimalFormat("#####0");


    // User interface components
    w_sizvor  = new JFormattedTextField(fizvor);
    w_izvor   = new JComboBox();
    w_izvor.addItem("1 - Obrtničke knjige");
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

    w_odobr  = new JFormattedTextField(fobrada);
    w_doobr  = new JFormattedTextField(fobrada);

    // The range defaults to today as the end date and the first of January of the same year as the
    // start date.
    w_datumdo.setValue(new Date());

    // Pocetak godine
    GregorianCalendar dod=new GregorianCalendar();
    // Only the day and month are reset, so the start date keeps the current time of day and the
    // year of the end date.
    dod.setTime((Date)w_datumdo.getValue());
    dod.set(Calendar.DATE,1);
    dod.set(Calendar.MONTH,Calendar.JANUARY);

    Date  odset=new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    w_odobr.setValue(new Integer(0));
    w_doobr.setValue(new Integer(0));

    JLabel l_sizvor  = new JLabel(Fun.Convert("Izvor"));
    JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
    JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
    JLabel l_odobr   = new JLabel(Fun.Convert("Od obrade"));
    JLabel l_doobr   = new JLabel(Fun.Convert("Do obrade"));
    JLabel l_opis    = new JLabel(Fun.Convert("Pro~itani podaci:"));

    // Labela
    l_sizvor.setLabelFor(w_izvor);
    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    l_odobr.setLabelFor(w_odobr);
    l_doobr.setLabelFor(w_doobr);
    l_opis.setLabelFor(w_opis);

    // Tool tip
    w_sizvor.setToolTipText(Fun.Convert("Izvor podataka"));
    w_datumod.setToolTipText(Fun.Convert("Od datuma fakture"));
    w_datumdo.setToolTipText(Fun.Convert("Do datuma fakture"));
    w_odobr.setToolTipText(Fun.Convert("Od broja obrade"));
    w_doobr.setToolTipText(Fun.Convert("Do broja obrade"));

    // Broj karaktera
    w_sizvor.setColumns(1);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_odobr.setColumns(4);
    w_doobr.setColumns(4);

    // The date and processing-number fields start disabled; only the combo listener below turns
    // them on.
    w_datumod.setEnabled(false);
    w_datumdo.setEnabled(false);
    w_odobr.setEnabled(false);
    w_doobr.setEnabled(false);


    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(0);
    poruka.setForeground(Color.green.darker());


    JPanel textControlsPane = new JPanel();

    w_opis = new JTextArea(6,50);
    
    w_opis.setLineWrap(true);
    w_opis.setEditable(false);
    w_opis.setAutoscrolls(true);
    w_opis.setFont(new java.awt.Font("Monospaced", 0, 12));
    w_opis.setText("");

    // Panel
    JScrollPane opis_pane = new JScrollPane(w_opis);

    // Progress bar.
    progressBar = new JProgressBar();
    progressBar.setValue(0);
    progressBar.setStringPainted(true);

    // Button
    JButton wobrada = new JButton(Fun.Convert("Prihvati"));
    JButton wcancel = new JButton(Fun.Convert("Izlaz"));
    JButton whelp   = new JButton(Fun.Convert("Pomoć"));

    // Hot keys
    whelp.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_I);
    wobrada.setMnemonic(KeyEvent.VK_O);

    // Response for change izvor data
    w_izvor.addActionListener(new  ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String sel = ((JComboBox)e.getSource()).getSelectedItem().toString();
        w_sizvor.setText(sel.trim().substring(0,1));
        wobrada.setEnabled(true);
        if (sel.trim().substring(0,1).compareTo("2")==0 ||
            sel.trim().substring(0,1).compareTo("3")==0) {
          w_datumod.setEnabled(true);
          w_datumdo.setEnabled(true);
          if (sel.trim().substring(0,1).compareTo("2")==0) {
              w_odobr.setEnabled(true);
              w_doobr.setEnabled(true);
          } else {
              w_odobr.setEnabled(false);
              w_doobr.setEnabled(false);
          }
        } else {
          w_datumod.setEnabled(false);
          w_datumdo.setEnabled(false);
          w_odobr.setEnabled(false);
          w_doobr.setEnabled(false);
        }
      }
    });

    // Response for button start
    wobrada.setEnabled(false);
    wobrada.addActionListener(new  ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // Slot 0 holds the source code, slots 1 and 2 the formatted from and to dates, and slots 3
        // and 4 the from and to processing numbers; for source 1 only slot 0 is filled.
        String par[] = {"0","","","",""};

        try {
          int iz = 0;

          // The label text doubles as the validation flag: an empty text after the checks means
          // the input passed.
          poruka.setText("");

          // Provera izvora (1,2,3)
          try {
            // "4" parses but fails the range check and sets the 1/2/3 message; an empty field or
            // "x" throws and sets the prompt message instead. The prompt is set only if no message
            // was set before the exception.
            iz = Integer.parseInt(w_sizvor.getText().trim());
            if (iz != 1 && iz != 2 && iz != 3) {
              poruka.setText(Fun.Convert("[ifra izvora mo`e biti 1, 2 ili 3!"));
              w_izvor.requestFocus();
            }
          } catch (Exception e1) {
            if (poruka.getText().length() == 0) {
              poruka.setText(Fun.Convert("Unesi {ifru izvora ili odaberi iz combo box-a"));
              w_izvor.requestFocus();
             }
          }
         
          if (poruka.getText().length() == 0) 
          {
            par[0] = w_sizvor.getText().trim();
              // The tprepPath check runs after par[0] is filled but before start(), so a missing
              // setting shows an error dialog and launches no job.
              if (tprepPath == null)
                  throw new BMException(Fun.Convert("Nedefinirana varijabla (tprepPath) ?!"));

              // Only codes 1, 2 and 3 reach this switch, because any other code leaves a message
              // in the label.
              switch (iz) {
              	// Obrada obrtnickih knjiga
              	case 1:
                  wobrada.setEnabled(false);
                  progressBar.setValue(0);
                  progressBean.start(par);
                  break;

              	// Obrada podataka iz izvora 2 i 3 (s datumima i brojevima obrade)
              	case 2:
              	case 3:
                  wobrada.setEnabled(false);
                  progressBar.setValue(0);
                  par[1] = Fun.FormatDate((Date)w_datumod.getValue(), dateFormat);
                  par[2] = Fun.FormatDate((Date)w_datumdo.getValue(), dateFormat);
                  par[3] = w_odobr.getText().trim();
                  par[4] = w_doobr.getText().trim();

                  progressBean.start(par);
                  break;
              }
              // After a successful start the button stays disabled; in the code shown, only a new
              // combo selection enables it again.
              wobrada.setEnabled(false);
            } else 
            {
              // The label turns red on a validation error; propertyChange sets it back to green
              // for progress and final messages.
              poruka.setForeground(Color.red);
            }

        } catch (BMException ep) {
          Fun.ErrDialog(tf,ep.getMessage());
        } catch (Exception ex) {
          ex.printStackTrace();
          Fun.ErrDialog(tf,ex.getMessage());
        }
      }
    });

    // Exit response
    wcancel.addActionListener(new ActionListener() {

      // During a job this only requests cancellation; the frame closes on a later click, after a
      // terminal event has cleared working.
      public void actionPerformed(ActionEvent e) {
        if(working)
          progressBean.cancel();
        else {
          setVisible(false);
          dispose();
        }
      }

    });

    // Help response
    whelp.addActionListener(new  ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // A one-element argument array holding the PDF path, passed to Fun.run.
        String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        } catch(Exception e) {
          e.printStackTrace();
        }
      }
    });


    // Layout


    JPanel por =new JPanel();
    // A single-cell GridLayout lets the status label fill its fixed-size strip, and the label's
    // centre alignment keeps messages centred.
    por.setLayout(new GridLayout());
    por.add(poruka);

    por.setPreferredSize(new Dimension(590, 20));

    // Each name in these constraints must match the name string passed to add() below, or
    // XmFormLayout cannot place that component.
    String constraints[] = {
      "l_sizvor.top=form.top+20",
      "l_sizvor.left=form.left+20",
      "w_sizvor.vcenter=l_sizvor.vcenter",
      "w_sizvor.left=l_sizvor.right+8",
      "w_izvor.vcenter=l_sizvor.vcenter",
      "w_izvor.left=w_sizvor.right+8",
      "w_izvor.right=form.right-20",
      "l_opis.top=l_sizvor.bottom+12",
      "l_opis.left=l_sizvor.left",
      "opis_pane.top=l_opis.bottom+4",
      "opis_pane.left=l_opis.left",
      "opis_pane.right=form.right-20",
      "opis_pane.bottom=progressBar.top-6",
      "progressBar.left=l_opis.left",
      "progressBar.right=opis_pane.right",
      "progressBar.bottom=por.top-10",
      "por.bottom=wcancel.top-4",
      "por.hcenter=form.hcenter",
      "wcancel.bottom=form.bottom-8",
      "wcancel.hcenter=form.hcenter",
      "wobrada.bottom=wcancel.bottom",
      "wobrada.top=wcancel.top",
      "wobrada.right=wcancel.left-8",
      "whelp.bottom=wcancel.bottom",
      "whelp.top=wcancel.top",
      "whelp.left=wcancel.right+8"
    };
  
    // Layout for Jpanel
    XmFormLayout mfm =
      new XmFormLayout(constraints);
    // Apply the layout
    textControlsPane.setLayout(mfm);

    // The preferred size sets the form size that these constraints resolve against, while setSize
    // below fixes the window at 640 by 450.
    textControlsPane.setPreferredSize(new Dimension(590, 300));
  
    // Put the components in the contentPane
    textControlsPane.add("l_sizvor",l_sizvor);
    textControlsPane.add("w_sizvor",w_sizvor);
    textControlsPane.add("w_izvor",w_izvor);
    textControlsPane.add("l_opis",l_opis);
    textControlsPane.add("opis_pane",opis_pane);
    textControlsPane.add("progressBar",progressBar);
    textControlsPane.add("por",por);
    textControlsPane.add("wcancel",wcancel);
    textControlsPane.add("wobrada",wobrada);
    textControlsPane.add("whelp",whelp);

    setContentPane(textControlsPane);
    setSize(640,450);
    Fun.center(this);
  }


  /**
   * Must run on the event thread, which the Spin evaluator set in main is relied on to ensure.
   * Each property name is tested separately. "records", "value" and "inserted" must carry Long
   * values, and the other names must carry String values, or the casts throw.
   */
  public void propertyChange(PropertyChangeEvent evt) {
    Assert.isEDT();

    String evname = evt.getPropertyName();
    
    if("records".equals(evname)) {
      long rec = (Long) evt.getNewValue();
      
      // The total record count becomes the bar maximum; the long is cast to int, so counts beyond
      // the int range would be cut.
      progressBar.setMaximum((int)rec);
      working = true;
    }
    
    if("value".equals(evname)) {
      long status = (Long) evt.getNewValue();
      progressBar.setValue((int)status);
    }
    
    // The final inserted count fills the bar and ends the job, with a message whose word form
    // comes from Padez.
    if("inserted".equals(evname)) {
      long ins = (Long) evt.getNewValue();
      progressBar.setValue((int)ins);
      poruka.setForeground(Color.green.darker());
      poruka.setText(Fun.Convert(Padez((int)ins)));
      working = false;
    }
    
    // An error from the bean ends the job and shows its text in red.
    if("greska".equals(evname)) {
      String opis=((String)evt.getNewValue()).toString();
      poruka.setForeground(Color.red);
      poruka.setText(opis);
      working = false;
    }
    
    if("kraj".equals(evname)) {
      String opis=((String)evt.getNewValue()).toString();
      poruka.setForeground(Color.green.darker());
      poruka.setText(opis);
      working = false;
    }
    
    // An intermediate message that leaves the working flag unchanged.
    if("poruka".equals(evname)) {
      String opis=((String)evt.getNewValue()).toString();
      poruka.setForeground(Color.green.darker());
      poruka.setText(opis);
    }
  }

  /**
   * Picks the word form from the count's last digit. A last digit of 2, 3 or 4 gives the first
   * form unless the whole count is 12 to 14, and a last digit of 1 gives the second form unless
   * the count is 11. For example 23 gives the first form, 13 the third, 21 the second and 111 the
   * second.
   */
  public String Padez(int sta)
  {
    String res = "";
    int mod = (sta % 10);
    if((mod == 2 || mod == 3 || mod == 4) && (sta < 12 || sta > 14))
      res = "Obra|ene " + sta + " slogova.";
    else if(mod == 1 && sta != 11)
      res = "Obra|ena " + sta + " slogova.";
    else res = "Obra|eno " + sta + " slogova.";
    return(res);
  }

  // Mainline program
  public static void main(String[] args) {
    // The default evaluator must be set before Spin.off is called below, so that bean calls leave
    // the event thread and bean events return to it.
    Spin.setDefaultOffEvaluator(new ListenerSpinOver());

    Ok04p01 ppf = null;
        
    try {
      // The bean is built from the command-line arguments; if it or the frame fails, ppf may still
      // be null when it is passed to the error dialog.
      ProgressBean progressBean = new Ok04p01_1(args);

      ppf = new Ok04p01((ProgressBean)Spin.off(progressBean));
      ppf.setVisible(true);
    } catch(Exception ex) {
      logger.throwing("Ok04p01","main", ex);
      Fun.ErrDialog(ppf, ex.getMessage());
    }
  }
}
