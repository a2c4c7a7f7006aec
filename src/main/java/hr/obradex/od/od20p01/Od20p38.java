/*
 * Collects report parameters in a small Swing form titled "Rekapitulacija plaća po mjesecima i OJ"
 * and passes them to Od20p38_1 when the print button is pressed. The constructor copies seven
 * launch arguments into the p_ fields and loads settings through IniXml. It then builds the input
 * fields, lays them out with XmFormLayout and wires the three buttons. On print, GetParams merges
 * the launch arguments with the typed year, the from and to processing numbers and the level index
 * into one twelve-slot array. It throws a BMException for a zero value, and the handler shows that
 * message in an error dialog.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od20p38 extends MyJFrame{
  /**
   * Base name of the help PDF: the help button opens helpDirectory + "/" + this value + ".pdf".
   */
  String w_prghelp    = "Od20p38";          
  /**
   * These settings are filled from IniXml.opcije in the constructor, with "N/A" passed as the
   * default for every key except dateFormat.
   */
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf ="";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver, dbUrl,dbUser,dbPassword,dateFormat;    
  /**
   * Kept so the anonymous listeners can use this window as the parent of error dialogs.
   */
  JFrame frame;
  /**
   * Launch parameters from args[0] to args[6], copied unchanged into par[0] to par[6] by
   * GetParams.
   */
  String p_poduzece="0",
         p_nivo="0",
         p_skladiste="0",
         p_trgovina="0",
         p_godina="0",
         p_status="0",
         p_operater="";
  /**
   * Status line above the buttons; the print handler blanks it after Od20p38_1 has been created.
   */
  JLabel           poruka;
  /**
   * One combo per processing-number field: odCparmobr goes with w_odbrobrad and doCparmobr with
   * w_dobrobrad.
   */
  Tparmobr_Combo odCparmobr,
                 doCparmobr;  
  JFormattedTextField w_godina,
                      w_odbrobrad,
                      w_dobrobrad;
  JComboBox        nivoCombo;             
    
  /**
   * args must hold at least seven elements; with fewer, the indexing below throws
   * ArrayIndexOutOfBoundsException before any window is shown.
   */
  public Od20p38(String[] args){
    super.setTitle("Rekapitulacija plaća po mjesecima i OJ");
    frame = this;
    p_poduzece =      args[0];
      p_nivo =        args[1];
      p_skladiste =   args[2];
      p_trgovina =    args[3];
      p_godina =      args[4];
      p_status =      args[5];
      p_operater =    args[6];
    // A failure here is only printed, so construction goes on and the opcije lookups below still
    // run.
    try{ IniXml.IniXml();
    }catch(Exception ep){ep.printStackTrace(); }
    helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver         = IniXml.opcije.get("dbDriver","N/A");
    dbUrl            = IniXml.opcije.get("dbUrl","N/A");
    dbUser           = IniXml.opcije.get("dbUser","N/A");
    dbPassword       = IniXml.opcije.get("dbPassword","N/A");
    dateFormat       = IniXml.opcije.get("dateFormat","dd/MM/yyyy");          

    //zatvaranje prozora
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e){
      }
    });
    //polja za unos
    DecimalFormat f_godina  = new    DecimalFormat( "###0"); 
    DecimalFormat f_brobrad = new    DecimalFormat( "#####0"); 
    w_godina = new  JFormattedTextField( f_godina);    
    w_odbrobrad = new  JFormattedTextField( f_brobrad);    
    w_dobrobrad = new  JFormattedTextField( f_brobrad);    
    
    // GetParams sends the selected index (0 to 4), not the item text, so choosing "30" yields "2"
    // in par[10].
    nivoCombo   = new  JComboBox();
    nivoCombo.addItem("10");
    nivoCombo.addItem("20");
    nivoCombo.addItem("30");
    nivoCombo.addItem("40");
    nivoCombo.addItem("50");
    
    // Both combos receive the company and year from the launch arguments, not the year typed in
    // w_godina.
    odCparmobr = new Tparmobr_Combo( w_odbrobrad, 15, p_poduzece, p_godina);
    doCparmobr = new Tparmobr_Combo( w_dobrobrad, 15, p_poduzece, p_godina);
    //defaultne postavke
    w_godina.setValue(new Integer(Fun.Str2Int( p_godina)));
    w_odbrobrad.setValue(new Integer(0));
    w_dobrobrad.setValue(new Integer(0));
    nivoCombo.setSelectedIndex(0);
    //labelice
    JLabel l_godina    = new JLabel("Za godinu");            
    JLabel l_odbrobrad = new JLabel("Od obrade");            
    JLabel l_dobrobrad = new JLabel("Do obrade");            
    JLabel l_nivo      = new JLabel("Nivo OJ"); 
    //sinkronizacija labela i podataka
    l_godina.setLabelFor(w_godina);
    l_odbrobrad.setLabelFor(w_odbrobrad);
    l_dobrobrad.setLabelFor(w_dobrobrad);
    l_nivo.setLabelFor(nivoCombo);
    
    w_godina.setToolTipText("Podaci za godinu ...");    
    w_odbrobrad.setToolTipText("Od broja obrade");    
    w_dobrobrad.setToolTipText("Do broja obrade");    
    nivoCombo.setToolTipText("Nivo MT, RJ, OJ, ...");
    
    w_godina.setColumns( 4);    
    w_odbrobrad.setColumns( 6);    
    w_dobrobrad.setColumns( 6);    
    //porukica
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);                             
    poruka.setForeground(Color.green.darker());                                
    poruka.setBorder(BorderFactory.createEmptyBorder(0,  0,  0,  0));   
    JPanel por = new JPanel(); 
    por.setLayout(new GridLayout());     
    por.add(poruka);     
    por.setPreferredSize(new Dimension(490, 20));  
    //gumbi
    JButton wstampa = new JButton(Fun.Convert("Štampa"));                                
    JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));                                
    JButton whelp  = new JButton(Fun.Convert("Pomoć"));                                
    whelp.setMnemonic(KeyEvent.VK_P);                 
    wizlaz.setMnemonic(KeyEvent.VK_I);                 
    wstampa.setMnemonic(KeyEvent.VK_T);                 
    //Layout komponenti
    JPanel textControlsPane = new JPanel ();     
    // Each name in these constraints must match the name string given to add below. Each row's
    // label sits 14 pixels under the previous one, every input field aligns to the left edge of
    // w_godina, and the button row is anchored on a centred wizlaz with wstampa to its left and
    // whelp to its right.
    String[] constraints = {    
                                "l_godina.top=form.top+20",                                       
                                "l_godina.left=form.left+20",                                       
                                "w_godina.vcenter=l_godina.vcenter",                                       
                                "w_godina.left=l_godina.right+8",                                       
                                "l_odbrobrad.top=l_godina.bottom+14",                                       
                                "l_odbrobrad.left=l_godina.left",                                       
                                "w_odbrobrad.vcenter=l_odbrobrad.vcenter",                                       
                                "w_odbrobrad.left=w_godina.left",                                       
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
                                "l_nivo.top=l_dobrobrad.bottom+14",                                       
                                "l_nivo.left=l_dobrobrad.left",                                       
                                "nivoCombo.vcenter=l_nivo.vcenter",                                       
                                "nivoCombo.left=w_dobrobrad.left",                                       
                                "por.bottom=wizlaz.top-4",                                         
                                "por.hcenter=form.hcenter",                                         
                                "wizlaz.bottom=form.bottom-8",                                         
                                "wizlaz.hcenter=form.hcenter",                                         
                                "wstampa.bottom=wizlaz.bottom",
                                "wstampa.top=wizlaz.top",
                                "wstampa.right=wizlaz.left-4",
                                "whelp.bottom=wizlaz.bottom",
                                "whelp.top=wizlaz.top",
                                "whelp.left=wizlaz.right+4",
                                
                                                       
    };                               
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);     
    //dodavanje komponenti
    textControlsPane.add("l_godina",      l_godina);
    textControlsPane.add("w_godina",      w_godina);
    textControlsPane.add("l_odbrobrad",   l_odbrobrad);
    textControlsPane.add("w_odbrobrad",   w_odbrobrad);
    textControlsPane.add("odCparmobr",    odCparmobr );
    textControlsPane.add("l_dobrobrad",   l_dobrobrad);
    textControlsPane.add("w_dobrobrad",   w_dobrobrad);
    textControlsPane.add("doCparmobr",    doCparmobr);  
    textControlsPane.add("l_nivo",        l_nivo);
    textControlsPane.add("nivoCombo",     nivoCombo);
    textControlsPane.add("por",           por     );
    textControlsPane.add("wstampa",  wstampa     );
    textControlsPane.add("wizlaz",   wizlaz     );
    textControlsPane.add("whelp",     whelp     );

    //rukovanje događajima
    wstampa.addActionListener (new ActionListener() {
                                public void actionPerformed (ActionEvent e) {
                                try{
//                                  implementacija pripadne klase
                                    Od20p38_1 myprg = new Od20p38_1(GetParams()) ;
                                    try{
                                      myprg.wait(1);
                                    }catch(Exception e1){                                
                                    }          
                                    // Reached only when GetParams and the Od20p38_1 constructor
                                    // both return without throwing.
                                    poruka.setText(Fun.Convert(" ")); 
                                }  
                                catch(hr.obradex.util.BMException ep){
                                    Fun.ErrDialog(frame, ep.getMessage()); 
                                }
                                catch(Exception ex){
                                      // Exceptions other than BMException are only printed, so the
                                      // user sees no dialog for them.
                                      ex.printStackTrace();
                                }
                                }
                                } ); 

    wizlaz.addActionListener (new ActionListener() {
                  public void actionPerformed (ActionEvent e) {
                      // Only this window is hidden and released.
                      setVisible(false);
                      dispose();
                  }                                                                              
                } );                                                                             

    whelp.addActionListener(new ActionListener(){
      public void actionPerformed (ActionEvent A){           
        String[] ppp = new String[1];
                 // With helpDirectory set to "/help" this yields "/help/Od20p38.pdf"; if the
                 // setting was missing it becomes "N/A/Od20p38.pdf".
                 ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";                                        
          try{   
            // Exceptions from Fun.run are only printed, and the form stays open.
            Fun.run(ppp);
          }catch(Exception e){
            e.printStackTrace();
          }  
      } 
    });
    
    //iscrtavanje forme
    setContentPane(textControlsPane);     
    // The window is sized to 500 by 300 before Fun.center is called.
    setSize(500,300);
    Fun.center(this);
    setVisible (true);
    
  } //konstruktor 
  
  /**
   * Fills slots 0 to 10 of a twelve-slot array, while slot 11 keeps its initial "". Each text is
   * stored before it is checked, and the first zero check that fails throws. For example, from "5"
   * and to "0" sets par[8] to "5" and par[9] to "0", then throws "Unesi završni broj obrade!".
   */
  public String[] GetParams() throws Exception{
    String[] par={"0","0","0","0","0","0","0","","","","",""};            
    //punjenje parametara za program   
     par[0] = p_poduzece;
     par[1] = p_nivo;
     par[2] = p_skladiste;
     par[3] = p_trgovina;
     par[4] = p_godina;
     par[5] = p_status;
     par[6] = p_operater;
    //za godinu      
    String godina = w_godina.getText().trim();    
    int igod = Fun.Str2Int(godina);    
        par[7] = godina;
    // The check uses only the number Fun.Str2Int returns, while par[7] keeps the original text.
    if (igod == 0){
        throw new BMException("Unesi godinu!");
    }    
    //od broja obrade      
    String odbrobrad = w_odbrobrad.getText().trim();    
    long lbro = Fun.Str2Long(odbrobrad);   
         par[8] = odbrobrad;
    if (lbro == 0){
        throw new BMException("Unesi početni broj obrade!");
    }    
    //do broja obrade      
    String dobrobrad = w_dobrobrad.getText().trim();    
    // lbro is reused for the upper bound, and the two bounds are never compared with each other
    // here.
    lbro = Fun.Str2Long(dobrobrad);   
         par[9] = dobrobrad;
    if (lbro == 0){
        throw new BMException("Unesi završni broj obrade!");
    }    
    //Nivo
    
    par[10]= (nivoCombo.getSelectedIndex())+"";
    
    return par;
  }

//------------ EXECUTE ------------------
  public static void main(String[] args) {
      // The command-line arguments feed the constructor directly, so they must supply the seven
      // launch parameters.
      Od20p38  m = new Od20p38(args); 
      m.setVisible(true);
  }

  
}
