package hr.obradex.mpvp.vp31p05;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Vp31p05 extends MyJFrame implements PropertyChangeListener {
  String w_prghelp = "Vp31p05";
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
  String infilename = null;

  Connection con;
  Connection dbfcon;

  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";
  
  JRadioButton button1, button2;
  JLabel poruka,linija;
  String w_nazpart = "";
  
  Vp31p05 tf;
  
  static final Logger logger = Logger.getLogger("hr.obradex.gk.gk21p01");
  
  JFormattedTextField w_datumod, w_datumdo;
  
  
  JTextArea w_opis;
  private JProgressBar progressBar;
  private ProgressBean progressBean;
  boolean working = false;
  int w_dalibroj = 0;
  
  final JButton wobrada = new JButton(Fun.Convert("Prihvati"));
  
  public Vp31p05(ProgressBean progress, String[] args) {
	  
	  super.setTitle(Fun.Convert("Punjenje automatskih zapisnika o promjeni cijena za RAČUNE VP"));
	  tf = this;
	  
	  progressBean = progress;
	  
	  p_poduzece = args[0];
	  p_nivo = args[1];
	  p_skladiste = args[2];
	  p_trgovina = args[3];
	  p_godina = args[4];
	  p_status = args[5];
	  p_operater = args[6];

	  progressBean.addPropertyChangeListener(this);
	  
	  // Osnovne opcije izvođenja programa
	  //----------------------------------
	  try {
	    IniXml.IniXml();
	  } catch (Exception ep) {
	    logger.throwing("Gk21p01", "IniXml()", ep);
	    ep.printStackTrace();
	  }

	  helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	  
	  databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	  
	  //pdf reader support
	  pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	  acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

	  dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	  dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	  dbUser = IniXml.opcije.get("dbUser", "N/A");
	  dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	  dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	  
	  try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

	  addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        progressBean.cancel();
        // Close the database
        try {
            con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

	  DecimalFormat fedId = new DecimalFormat("###0");
    MaskFormatter f_naziv = null;
    try {
		  f_naziv = new MaskFormatter("****************************************");
    } catch (Exception e1) {
      e1.printStackTrace();
    }
    
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

    w_datumdo.setValue(new Date());

    // Početni datum je 1. siječnja tekuće godine
    GregorianCalendar dod = new GregorianCalendar();
    dod.setTime((Date) w_datumdo.getValue());
    dod.set(dod.DAY_OF_MONTH, 1);
    dod.set(dod.MONTH, 0);
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);
    
    button1 = new JRadioButton("Prava", true);
    button2 = new JRadioButton("Probna", false);
    
    JLabel l_datumod =          new JLabel(Fun.Convert("Od datuma"));
    JLabel l_datumdo =          new JLabel(Fun.Convert("Do datuma"));
    JLabel l_opis =          new JLabel(Fun.Convert("Pro~itani podaci:"));
    
    ButtonGroup group = new ButtonGroup();
    group.add(button1);
    group.add(button2); 
    
    w_datumod.setToolTipText("Od datuma ra\u0007u010Duna");
    w_datumdo.setToolTipText("Do datuma ra\u0007u010Duna");
        
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
 
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());  

    linija = new JLabel("___________________________________________________________________________________________________________");
    linija.setHorizontalAlignment(JLabel.CENTER);
    linija.setForeground(Color.black.darker());  
    
    JPanel textControlsPane = new JPanel();

    w_opis = new JTextArea(6, 50);
    w_opis.setLineWrap(true);
    w_opis.setEditable(false);
    w_opis.setAutoscrolls(true);
    w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
    w_opis.setText("");
    JScrollPane opis_pane = new JScrollPane(w_opis);
 
    progressBar = new JProgressBar();
    progressBar.setValue(0);
    progressBar.setStringPainted(true);
    
    // button panel
    JButton wcancel = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));
    JButton wstampa = new JButton(Fun.Convert("Štampa"));
    
    whelp.setMnemonic('H');  // Alt-H
    wcancel.setMnemonic('I');  // Alt-I
    wobrada.setMnemonic('O');  // Alt-O
    wstampa.setMnemonic('P');  // Alt-P

    wobrada.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
              String[] par = {"","","","","","","","","","","","","","","","","","","","","",""};
              
              try {
                
              par[0] = p_poduzece;
              par[1] = p_nivo;
              par[2] = p_skladiste;
              par[3] = p_trgovina;
              par[4] = p_godina;
              par[5] = p_status;
              par[6] = p_operater;

              par[7] = Fun.FormatDate((Date) w_datumod.getValue(), dateFormat);
              par[8] = Fun.FormatDate((Date) w_datumdo.getValue(), dateFormat);
              
              poruka.setForeground(Color.green.darker());
              poruka.setText(" ");
              
              if (button1.isSelected()) par[9] = "0";
              if (button2.isSelected()) par[9] = "1";
              
              progressBar.setValue(0);
              
              wobrada.setEnabled(false);
              
              progressBean.start(par);
              
			    } catch (Exception ex) {
			      ex.printStackTrace();
			      Fun.ErrDialog(tf, ex.getMessage());
			      wobrada.setEnabled(true);
			    }
			  }
    });
    
    
    wstampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
              String[] par = {"","","","","","","","","","",""};
              
              try {
              
              poruka.setForeground(Color.green.darker());
              poruka.setText(" ");

              String[] ppp = new String[1];
              ppp[0] = FunPDF.string_to_pdf(w_opis.getText());
              Fun.run(ppp);

          } catch (Exception ex) {
            ex.printStackTrace();
            Fun.ErrDialog(tf, ex.getMessage());
            wobrada.setEnabled(true);
          }
        }
    });
    
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (working) {
          progressBean.cancel();
        }
        else {
        setVisible(false);
        dispose();
        }
      }
    });
    
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] ppp = new String[1];
        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

        try {
            Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));
    
    String[] constraints = {"l_datumod.top=form.top+20", "l_datumod.left=form.left+20",
        "w_datumod.vcenter=l_datumod.vcenter", "w_datumod.left=l_datumod.right+8",
        "l_datumdo.vcenter=l_datumod.vcenter", "l_datumdo.left=w_datumod.right+20",
        "w_datumdo.vcenter=l_datumdo.vcenter", "w_datumdo.left=l_datumdo.right+8",
        "button1.vcenter=l_datumdo.vcenter", "button1.left=w_datumdo.right+10",
        "button2.vcenter=l_datumdo.vcenter", "button2.left=button1.right+10",
        "linija.bottom=l_datumdo.bottom+15", "linija.left=l_datumod.left",
        "l_opis.top=button1.bottom+17", "l_opis.left=l_datumod.left",
        "opis_pane.top=l_opis.bottom+4", "opis_pane.left=l_opis.left", 
        "opis_pane.right=form.right-20", 
        "opis_pane.bottom=progressBar.top-6", 
        "progressBar.left=l_opis.left", "progressBar.right=opis_pane.right", 
        "progressBar.bottom=por.top-10",  
        "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
        "wcancel.bottom=form.bottom-8", 
        "wcancel.hcenter=form.hcenter", 
        "wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top", "wobrada.right=wcancel.left-8", 
        "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+8", 
        "wstampa.bottom=whelp.bottom", "wstampa.top=whelp.top", "wstampa.left=whelp.right+8"
    };
    
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(590, 300));
    
    textControlsPane.add("l_datumod", l_datumod); textControlsPane.add("w_datumod"    , w_datumod);
    textControlsPane.add("l_datumdo", l_datumdo); textControlsPane.add("w_datumdo"    , w_datumdo);
    textControlsPane.add("button1",   button1 );
    textControlsPane.add("button2",   button2 );
    textControlsPane.add("linija",    linija  );
    textControlsPane.add("l_opis",    l_opis  );
    textControlsPane.add("opis_pane", opis_pane);
    textControlsPane.add("progressBar", progressBar);
    textControlsPane.add("por",         por        );
    textControlsPane.add("wcancel",     wcancel    ); 
    textControlsPane.add("wobrada", wobrada);
    textControlsPane.add("whelp",   whelp  );
    textControlsPane.add("wstampa", wstampa);

    setContentPane(textControlsPane);
    setSize(800,600);
    Fun.center(this);  
    
  }

  public void propertyChange(PropertyChangeEvent evt) {
    Assert.isEDT();
    String evname = evt.getPropertyName();
    if ("records".equals(evname)) {
      long rec = (Long) evt.getNewValue();
      progressBar.setMaximum((int) rec);
      working = true;
    }
    if ("value".equals(evname)) {
      long status = (Long) evt.getNewValue();
      progressBar.setValue((int) status);
    }
    if ("inserted".equals(evname)) {
    	Vector dva = (Vector) evt.getNewValue();
    	long ins = (Long) dva.get(0);
    	progressBar.setValue((int) ins);
    	poruka.setForeground(Color.green.darker());
    	poruka.setText(" Automatski zapisnici obrađeni ");
    	working = false;
    }

    if ("list".equals(evname)) {
      String line = ((String) evt.getNewValue()).toString();
      w_opis.append(line);
    }
    if ("greska".equals(evname)) {
      String opis = ((String) evt.getNewValue()).toString();
      poruka.setForeground(Color.red);
      poruka.setText(opis);
      working = false;
      wobrada.setEnabled(true);
    }
  }

  
  public String Padez(int sta) {
    // Utvrdi padez za ispis broja obrađenih faktura
    String res = "";
    int mod = sta % 10;
    if((mod == 2 || mod == 3 || mod == 4) && (sta < 12 || sta > 14)) res = "Obra|ene " + sta + " fakture.";
    else if(mod == 1 && sta != 11) res = "Obra|ena " + sta + " faktura.";
    else res = "Obra|eno " + sta + " faktura.";
    return res;
    }

  
  public static void main(String[] args) {
    Spin.setDefaultOffEvaluator(new ListenerSpinOver());
    Vp31p05 ppf = null;
    try {
      ProgressBean progressBean = new Vp31p05_1(args);
      ppf = new Vp31p05((ProgressBean) Spin.off(progressBean), args);
      ppf.setVisible(true);
    } catch (Exception ex) {
      logger.throwing("Vp31p05", "main", ex);
      ex.printStackTrace();
      Fun.ErrDialog(ppf, ex.getMessage());
    }
  }
}
