/*
 * Shows a Swing form for choosing a range of processing numbers and passes that range, with seven
 * context values from the arguments, to Od12p23_1 to list a form. The constructor reads settings
 * through IniXml, builds two number fields each paired with a Tparmobr_Combo, and places all
 * widgets by name with XmFormLayout. The print button calls GetParams, which checks both ends of
 * the range and returns a twelve-element string array. A BMException from that check becomes an
 * error dialog. The help button opens a PDF named after the form.
 */
package hr.obradex.od.od12p23;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od12p23 extends MyJFrame {
  /**
   * Base name of the help PDF; the help button combines it with helpDirectory and ".pdf".
   */
  String w_prghelp  = "Od12p23";
  String helpDirectory     = "";
  String databaseDirectory = "";
  String sNameOfPdf        = "";
  String acrobatpath       = "";
  String pdfDirectory      = "";
  String dbDriver          = "";
  String dbUrl             = "";
  String dbUser            = "";
  String dbPassword        = "";
  String dateFormat        = "";
  
  /**
   * Parent for the error dialog shown from the print listener, since this inside that listener is
   * not the frame.
   */
  JFrame frame; //zbog dijaloga
  
  // zaglavlje
  String p_poduzece  = "0"; //poduzece
  String p_nivo      = "0"; //nivo cijena
  String p_skladiste = "0"; //skladiste
  String p_trgovina  = "0"; //trgovina
  String p_godina    = "0"; //godina
  String p_status    = "0"; //status
  String p_operater  = ""; // sifra operatera --> unos
  
  JLabel      poruka     ;
  
  /**
   * Both combos get the field they sit beside, the company code and the year from the startup
   * arguments.
   */
  Tparmobr_Combo  odCparmobr ;
  Tparmobr_Combo  doCparmobr ;
  
  JFormattedTextField  w_odbrobrad ;
  JFormattedTextField  w_dobrobrad ;
  
  /**
   * Needs at least seven arguments in the order company, price level, warehouse, shop, year,
   * status and operator. A shorter array throws ArrayIndexOutOfBoundsException here.
   */
  public Od12p23(String[] args) {
    
    super.setTitle("Listanje IPP obrasca");
    
    this.frame  = this;
    
    p_poduzece   = args[0];
    p_nivo       = args[1];
    p_skladiste  = args[2];
    p_trgovina   = args[3];
    p_godina     = args[4];
    p_status     = args[5];
    p_operater   = args[6];
    
    // A load failure is only printed. The reads that follow still run, and each one names its
    // fallback as the second argument.
    try {
          IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
    }
    
        helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl", "N/A");;
        dbUser            = IniXml.opcije.get("dbUser", "N/A");;
        dbPassword        = IniXml.opcije.get("dbPassword", "N/A");;
        dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");;
        
    addWindowListener(new WindowAdapter() {
           public void windowClosing(WindowEvent e) {
           }
        });
            // Both fields share one format instance. The pattern allows whole numbers without
            // grouping, so 12345 is shown as 12345.
            DecimalFormat brobrad = new DecimalFormat("#####0");
            
            w_odbrobrad = new JFormattedTextField(brobrad);
            w_dobrobrad = new JFormattedTextField(brobrad);
            
            //combo box za odbrobrad
            odCparmobr = new Tparmobr_Combo(w_odbrobrad, 15, p_poduzece, p_godina);
            
            //combo box za dobrobrad
            doCparmobr = new Tparmobr_Combo(w_dobrobrad, 15, p_poduzece, p_godina);
            
            // Both ends start at 0, which GetParams rejects, so the user must pick or type both
            // before printing.
            w_odbrobrad.setValue(new java.lang.Integer(0));
            w_dobrobrad.setValue(new java.lang.Integer(0));
            
            JLabel l_odbrobrad = new JLabel("Od obrade");
            JLabel l_dobrobrad = new JLabel("Do obrade");
            
            l_odbrobrad.setLabelFor(w_odbrobrad);
            l_dobrobrad.setLabelFor(w_dobrobrad);
            
            w_odbrobrad.setToolTipText(Fun.Convert("Od broja obrade"));
            w_dobrobrad.setToolTipText(Fun.Convert("Do broja obrade"));
            
            w_odbrobrad.setColumns(6);
            w_dobrobrad.setColumns(6);
            
            // The spaces give the message label an initial width inside a panel fixed at 490 by
            // 20.
            poruka = new JLabel("                                       ");
            poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            poruka.setForeground(java.awt.Color.green.darker());
            poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            JPanel por = new JPanel();
            por.setLayout(new GridLayout());
            por.add(poruka);
             por.setPreferredSize(new Dimension(490,20));
            
            JButton wstampa = new JButton(Fun.Convert("Štampa"));
            JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
            JButton whelp = new JButton(Fun.Convert("Pomoć"));
            
            whelp.setMnemonic('P');
            wizlaz.setMnemonic('I');
            wstampa.setMnemonic('T');
            
            JPanel textControlsPane = new JPanel();
            // These rules lay out two input rows 14 pixels apart, 20 pixels in from the left edge.
            // Both combos stretch to 20 pixels short of the right edge, and the second combo
            // copies the first one's left and right edges. The three buttons sit in a row centred
            // 8 pixels above the bottom, with the message panel 4 pixels above them. Each name
            // must match one used in add below.
            String constraints[] = {
                         "l_odbrobrad.top=form.top+20",
                         "l_odbrobrad.left=form.left+20",
                         "w_odbrobrad.vcenter=l_odbrobrad.vcenter",
                         "w_odbrobrad.left=l_odbrobrad.right+8",
                         "odCparmobr.vcenter=l_odbrobrad.vcenter",
                         "odCparmobr.left=w_odbrobrad.right+8",
                         "odCparmobr.right=form.right-20",
                         "l_dobrobrad.top=l_odbrobrad.bottom+14",
                         "l_dobrobrad.left=l_odbrobrad.left",
                         "w_dobrobrad.vcenter=l_dobrobrad.vcenter",
                         "w_dobrobrad.left=w_odbrobrad.left",
                         "doCparmobr.vcenter=l_dobrobrad.vcenter",
                         "doCparmobr.left=odCparmobr.left",
                         "doCparmobr.right=odCparmobr.right",
                         "por.bottom=wizlaz.top-4",
                         "por.hcenter=form.hcenter",
                       "wizlaz.bottom=form.bottom-8",
                       "wizlaz.hcenter=form.hcenter",
                       "wstampa.bottom=wizlaz.bottom",
                       "wstampa.top=wizlaz.top",
                       "wstampa.right=wizlaz.left-4",
                       "whelp.bottom=wizlaz.bottom",
                       "whelp.top=wizlaz.top",
                       "whelp.left=wizlaz.right+4"
                        }; 
              
            XmFormLayout mfm = new XmFormLayout(constraints);
            textControlsPane.setLayout(mfm);
            
            textControlsPane.add("l_odbrobrad",l_odbrobrad);
            textControlsPane.add("w_odbrobrad",w_odbrobrad);
            textControlsPane.add("odCparmobr",odCparmobr);
            textControlsPane.add("l_dobrobrad",l_dobrobrad);
            textControlsPane.add("w_dobrobrad",w_dobrobrad);
            textControlsPane.add("doCparmobr",doCparmobr);
            textControlsPane.add("por",por);
            textControlsPane.add("wstampa",wstampa);
            textControlsPane.add("wizlaz",wizlaz);
            textControlsPane.add("whelp",whelp);
            
            // Input is checked before Od12p23_1 is constructed, so a missing range end shows its
            // message in a dialog and no report object is made. Other exceptions are only printed.
            wstampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                   Od12p23_1 myprg = new Od12p23_1(GetParams());
                   try {myprg.wait(1);} catch (Exception ie) {}
                   poruka.setText(Fun.Convert(" "));
                } catch (BMException ep) {
                   Fun.ErrDialog(frame, ep.getMessage());
                } catch (Exception ex) {
                   ex.printStackTrace();
                }
            }
          });
            
          // Hides the frame and then releases its resources.
          wizlaz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
                dispose();
            }});
          
          whelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {

              String[] ppp = new String[1];
              // If the setting was missing, this becomes "N/A/Od12p23.pdf".
              ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
              try {
                Fun.run(ppp);
              } catch (Exception e) {
                e.printStackTrace();
              }

            }
          });
            
              // A height of 170 pixels leaves room for the two input rows, the message line and
              // the buttons.
              setContentPane(textControlsPane);
              setSize(500,170);
              Fun.center(this);
              setVisible(true);
    
  } //kraj konstruktora
  
  /**
   * Index layout of the result: 0 to 6 hold the startup context, 7 and 8 the start and end
   * processing numbers as typed, and 9 to 11 stay as empty strings.
   */
  public String[] GetParams() throws Exception {

        //bez provjere
        String[] par = {"0", "0", "0", "0", "0", "0", "0", "", "", "", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = p_operater;
        
        //obavezne provjere
        String odbrobrad = w_odbrobrad.getText().trim();
        // The start is checked first, so if both ends are missing only its message is shown. Any
        // text that Fun.Str2Long turns into 0 counts as not entered.
        long lbro = Fun.Str2Long(odbrobrad);
        par[7] = odbrobrad;
        if (lbro == 0l) throw new BMException("Unesi početni broj obrade!");
        
        String dobrobrad = w_dobrobrad.getText().trim();
        lbro = Fun.Str2Long(dobrobrad);
        par[8] = dobrobrad;
        // Both ends are only checked for 0; the order of start and end is not compared here.
        if (lbro == 0l) throw new BMException("Unesi završni broj obrade!");
        
        return par;
  }
  
  /**
   * Standalone entry point; the constructor has already shown the frame.
   */
  public static void main(String[] args){
    Od12p23 m = new Od12p23(args);
    m.setVisible(true);
  }
}
