/*
 * Builds a Swing window that collects print options and hands them, with the caller's context, to
 * Sd05p01_101. The constructor loads settings through IniXml, opens one JDBC connection kept in
 * con for the window's lifetime, builds and lays out the controls, and wires the buttons. The
 * radio group picks a listing mode. Only mode four enables the filter fields, through a change
 * listener. The print button packs the context, mode and field texts into a 13-element string
 * array. Closing the window or pressing the exit button closes con.
 */
package hr.obradex.sd.sd05p01;

import hr.obradex.util.BMException;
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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Sd05p01_100 extends MyJFrame implements ActionListener {
  /**
   * Base name of the help file. The help button builds helpDirectory + "/" + this + ".pdf".
   */
  public String w_prghelp = "Sd05p01_100";
  public String helpDirectory="";
  public String databaseDirectory="";
  public String sNameOfPdf="";
  public String acrobatpath="";
  public String pdfDirectory="";
  public String dbDriver="";
  public String dbUrl="";
  public String dbUser="";
  public String dbPassword="";
  public String dateFormat="";
  /**
   * Stays null if the driver cannot be loaded or the connection fails, because those exceptions
   * are only printed.
   */
  public java.sql.Connection con;
  public String naziv_liste = "Temeljnica_";
  public JFrame frame;
  /**
   * Filled from args[0] to args[6] in the constructor and forwarded unchanged as par[0] to par[6]
   * when printing.
   */
  public String p_poduzece="0", p_nivo="0", p_skladiste="0", p_trgovina="0",  p_godina="0",  p_status="0",  p_operater = "";
  protected JLabel poruka;
  public Tsimbol_ComboSd Csimbol;
  public Tkonto_ComboSd Ckonto;
  private JFormattedTextField w_nastranu;
  private JFormattedTextField w_simbol;
  private JFormattedTextField w_temelj;
  private JFormattedTextField w_konto;
  private JFormattedTextField w_datumk;
  private JRadioButton button1;
  private JRadioButton button2;
  private JRadioButton button3;
  private JRadioButton button4;

  /**
   * args must hold at least seven elements, or an ArrayIndexOutOfBoundsException is thrown before
   * any window exists.
   */
  public Sd05p01_100(String[] args) {
    super.setTitle("Listanje temeljnica");
    frame = this;
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    // A failed load is only printed, so the lookups below still run and fall back to "N/A", or to
    // dd/MM/yyyy for dateFormat.
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
        ep.printStackTrace();
    }
    helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver=IniXml.opcije.get("dbDriver", "N/A");
    dbUrl=IniXml.opcije.get("dbUrl", "N/A");
    dbUser=IniXml.opcije.get("dbUser", "N/A");
    dbPassword=IniXml.opcije.get("dbPassword", "N/A");
    dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    // The parts are joined with no separator, so pdfDirectory needs its own trailing slash: "out/"
    // gives "out/Temeljnica_.pdf".
    sNameOfPdf=pdfDirectory+naziv_liste+".pdf";

    try {
      final String databaseDriverName = dbDriver;
      // Loading the driver class by name registers it with DriverManager before getConnection is
      // asked for the URL.
      Class.forName(databaseDriverName).newInstance();
      con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (java.sql.SQLException sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }
    // If con is null here, the NullPointerException from close is caught by the second catch and
    // printed.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
         try {
             con.close();
          } catch (java.sql.SQLException sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
          } catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
          }
       }
    });
    JPanel textControlsPane = new JPanel();
    // Every pattern formats whole numbers only. The print button later reads getText, so the text
    // as typed is what gets forwarded.
    DecimalFormat nastr = new DecimalFormat("0");
    DecimalFormat simbol = new DecimalFormat("#0");
    DecimalFormat temelj = new DecimalFormat("###0");
    DecimalFormat konto = new DecimalFormat("#####0");
    w_nastranu = new JFormattedTextField(nastr);
    w_simbol = new JFormattedTextField(simbol);
    w_temelj = new JFormattedTextField(temelj);
    w_konto = new JFormattedTextField(konto);
    // par[12] is this field's raw text, so it arrives in whatever format dateFormat names.
    w_datumk = new JFormattedTextField(new SimpleDateFormat(dateFormat));

    // Each combo gets its paired text field and p_poduzece. Only its first child component is
    // enabled or disabled below.
    Csimbol = new Tsimbol_ComboSd(w_simbol,15,p_poduzece);
    Ckonto = new Tkonto_ComboSd(w_konto,15,p_poduzece);

    // Defaults are 2 per page, 0 for the three code fields, and the current date and time for the
    // date field.
    w_nastranu.setValue(new Integer(2));
    w_simbol.setValue(new Integer(0));
    w_temelj.setValue(new Integer(0));
    w_konto.setValue(new Integer(0));
    w_datumk.setValue(new Date());

    button1 = new JRadioButton(Fun.Convert("To~ne temeljnice"),true);
    button2 = new JRadioButton(Fun.Convert("Pogre{ne temeljnice"),false);
    button3 = new JRadioButton(Fun.Convert("Sve temeljnice"),false);
    button4 = new JRadioButton(Fun.Convert("Po broju temeljnice"),false);

    // The filter inputs start disabled because button1, not button4, is selected first.
    w_simbol.setEnabled(false);
    w_temelj.setEnabled(false);
    w_konto.setEnabled(false);
    w_datumk.setEnabled(false);
    Csimbol.getComponent(0).setEnabled(false);
    Ckonto.getComponent(0).setEnabled(false);

    ButtonGroup group = new ButtonGroup();
    group.add(button1);
    group.add(button2);
    group.add(button3);
    group.add(button4);
    // stateChanged also fires for rollover and press changes, but only isSelected is tested. So
    // the fields follow selection: choosing any other button deselects button4 and disables them
    // again.
    button4.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent ev) {
        if (((JRadioButton)(ev.getSource())).isSelected()){
          w_simbol.setEnabled(true);
          w_temelj.setEnabled(true);
          w_konto.setEnabled(true);
          w_datumk.setEnabled(true);
          Csimbol.getComponent(0).setEnabled(true);
          Ckonto.getComponent(0).setEnabled(true);
        } else {
          w_simbol.setEnabled(false);
          w_temelj.setEnabled(false);
          w_konto.setEnabled(false);
          w_datumk.setEnabled(false);
          Csimbol.getComponent(0).setEnabled(false);
          Ckonto.getComponent(0).setEnabled(false);
        }
      }
    });

    JLabel l_nastr = new JLabel(Fun.Convert("Broj temeljnica na A4"));
    JLabel l_simbol = new JLabel(Fun.Convert("Simbol"));
    JLabel l_temelj = new JLabel(Fun.Convert("Temeljnica"));
    JLabel l_konto = new JLabel(Fun.Convert("Konto"));
    JLabel l_datumk = new JLabel(Fun.Convert("Datum knj."));

    l_nastr.setLabelFor(w_nastranu);
    l_simbol.setLabelFor(w_simbol);
    l_temelj.setLabelFor(w_temelj);
    l_konto.setLabelFor(w_konto);
    l_datumk.setLabelFor(w_datumk);

    w_nastranu.setToolTipText(Fun.Convert("Broj temeljnica koje }e se {tampati na jednoj stranici"));
    w_simbol.setToolTipText(Fun.Convert("[ifra simbola"));
    w_temelj.setToolTipText(Fun.Convert("Broj temeljnice"));
    w_konto.setToolTipText(Fun.Convert("[ifra konta"));
    w_datumk.setToolTipText(Fun.Convert("Datum knji`enja"));

    w_nastranu.setColumns(2);
    w_simbol.setColumns(2);
    w_temelj.setColumns(4);
    w_konto.setColumns(6);
    w_datumk.setColumns(6);

    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(490, 20));

    final JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
    final JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    final JButton whelp = new JButton(Fun.Convert("Pomoć"));
    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);

    // Each constraint names components by the keys passed to add below, so a renamed key must
    // change in both places. The radio buttons stack down from the top and share w_nastranu's left
    // edge with the input column. The exit button is centred on the bottom edge, with print to its
    // left, help to its right and the message strip above it.
    final String[] constraints = new String[] {
       "button1.top=form.top+20","button1.left=w_nastranu.left","button1.right=form.right-20"
      ,"button2.top=button1.bottom+2","button2.left=button1.left","button2.right=button1.right"
      ,"button3.top=button2.bottom+2","button3.left=button2.left","button3.right=button2.right"
      ,"button4.top=button3.bottom+2","button4.left=button3.left","button4.right=button3.right"
      ,"l_nastr.top=button4.bottom+16","l_nastr.left=form.left+20"
      ,"w_nastranu.vcenter=l_nastr.vcenter","w_nastranu.left=l_nastr.right+8"
      ,"l_simbol.top=l_nastr.bottom+12","l_simbol.left=l_nastr.left"
      ,"w_simbol.vcenter=l_simbol.vcenter","w_simbol.left=w_nastranu.left"
      ,"Csimbol.vcenter=l_simbol.vcenter","Csimbol.left=w_simbol.right+8","Csimbol.right=form.right-20"
      ,"l_temelj.top=l_simbol.bottom+12","l_temelj.left=l_simbol.left"
      ,"w_temelj.vcenter=l_temelj.vcenter","w_temelj.left=w_nastranu.left"
      ,"l_konto.top=l_temelj.bottom+12","l_konto.left=l_temelj.left"
      ,"w_konto.vcenter=l_konto.vcenter","w_konto.left=w_nastranu.left"
      ,"Ckonto.vcenter=l_konto.vcenter","Ckonto.left=w_konto.right+8","Ckonto.right=form.right-20"
      ,"l_datumk.top=l_konto.bottom+12","l_datumk.left=l_konto.left"
      ,"w_datumk.vcenter=l_datumk.vcenter","w_datumk.left=w_nastranu.left"
      ,"por.bottom=wizlaz.top-4","por.hcenter=form.hcenter"
      ,"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter"
      ,"wstampa.bottom=wizlaz.bottom","wstampa.top=wizlaz.top","wstampa.right=wizlaz.left-4"
      ,"whelp.bottom=wizlaz.bottom","whelp.top=wizlaz.top","whelp.left=wizlaz.right+4"
      };
    final XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);

    // These string keys are how XmFormLayout matches each component to its constraints.
    textControlsPane.add("button1",button1);
    textControlsPane.add("button2",button2);
    textControlsPane.add("button3",button3);
    textControlsPane.add("button4",button4);
    textControlsPane.add("w_nastranu",w_nastranu);
    textControlsPane.add("w_simbol",w_simbol);
    textControlsPane.add("w_temelj",w_temelj);
    textControlsPane.add("w_konto",w_konto);
    textControlsPane.add("Csimbol",Csimbol);
    textControlsPane.add("Ckonto",Ckonto);
    textControlsPane.add("l_nastr",l_nastr);
    textControlsPane.add("l_simbol",l_simbol);
    textControlsPane.add("l_temelj",l_temelj);
    textControlsPane.add("l_konto",l_konto);
    textControlsPane.add("l_datumk",l_datumk);
    textControlsPane.add("w_datumk",w_datumk);
    textControlsPane.add("por",por);
    textControlsPane.add("wstampa",wstampa);
    textControlsPane.add("wizlaz",wizlaz);
    textControlsPane.add("whelp",whelp);

   wstampa.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
          // Slots 0-6 hold the caller context, 7 the mode 1-4 and 8 the count per page. Slots 9-12
          // hold filter texts and are overwritten only for mode 4; otherwise 9-11 stay "0" and 12
          // stays "".
          String[] par = {"0","0","0","0","0","0","0","0","0","0","0","0",""};
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          try {
          par[6] = p_operater;
          // The ButtonGroup allows only one selection, so exactly one of these assignments takes
          // effect.
          if (button1.isSelected()) par[7]="1";
          if (button2.isSelected()) par[7]="2";
          if (button3.isSelected()) par[7]="3";
          if (button4.isSelected()) par[7]="4";
          par[8] = "2";
          // The default "2" survives only if reading the field throws. An empty field is forwarded
          // as "".
          try { par[8] = w_nastranu.getText().trim();} catch (Exception e1) {}
          if (button4.isSelected()) {
             par[9] = w_simbol.getText().trim();
             par[10] = w_temelj.getText().trim();
             par[11] = w_konto.getText().trim();
             // Unlike the other fields, the date text is not trimmed.
             par[12] = w_datumk.getText();
          }
          // A BMException thrown while this is built is shown to the user through Fun.ErrDialog;
          // any other exception is only printed.
          Sd05p01_101 myprg = new Sd05p01_101(par);
          try {
             myprg.wait(100);
          } catch (Exception e1) {}
             // Runs only when the call above returned without an exception, clearing any earlier
             // message.
             poruka.setText(Fun.Convert(" "));
          } catch (BMException ep) {
             Fun.ErrDialog(frame, ep.getMessage());

          } catch (Exception ex) {
             ex.printStackTrace();
      }
   }
});

   wizlaz.addActionListener(new java.awt.event.ActionListener() {
     public void actionPerformed(java.awt.event.ActionEvent e) {
       // Closes this window and con here, since dispose alone need not fire the windowClosing
       // listener.
       try {
          con.close();
       } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
       }
       setVisible(false);
       dispose();
     }
   });
   whelp.addActionListener(new java.awt.event.ActionListener() {
     public void actionPerformed(java.awt.event.ActionEvent e) {
       // With helpDirectory "help", the path is "help/Sd05p01_100.pdf", passed to Fun.run as a
       // one-element array.
       final String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
       try {
          Fun.run(ppp);
       } catch (Exception e1) {
          e1.printStackTrace();
       }
     }
   });

    // The 500-pixel width leaves room for the 490-pixel message strip.
    setContentPane(textControlsPane);
    setSize(500, 350);
    Fun.center(this);
    setVisible(true);

  }

  /**
   * Nothing registers this frame as a listener. Each button uses its own anonymous listener, so
   * this body stays empty.
   */
  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Command-line arguments become the seven context values, so at least seven must be supplied.
   */
  public static void main(java.lang.String[] args) {
    Sd05p01_100 m = new Sd05p01_100 (args);
    m.show();
  }
}
