/*
 * Shows a one-row form where the user enters or picks a run number. The print button builds an
 * argument array from the seven launch arguments plus that number and passes it to the Ug20p11_1
 * constructor. GetParams rejects a zero run with a BMException, which the print handler shows
 * through Fun.ErrDialog with this window as owner. Settings come from IniXml.opcije, and no
 * database connection is opened here. The constructor makes the window visible itself.
 */
package hr.obradex.ug.ug20p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_ComboUg;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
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

public  class Ug20p11 extends MyJFrame {
	String       w_prghelp = "Ug20p11" ;  
    String        helpDirectory = ""          ;
	String        databaseDirectory = ""          ;
	String      sNameOfPdf     = ""          ;
	String     acrobatpath   = ""          ;
	String     pdfDirectory  = ""          ;
	String      dbDriver      = ""          ;
	String      dbUrl         = ""          ;
	String      dbUser        = ""          ;
	String      dbPassword    = ""          ;
	String      dateFormat    = ""          ;
	
	JFrame      frame         ;
	
	String p_poduzece  = "0";
	String p_nivo      = "0";
	String p_skladiste = "0";
	String p_trgovina  = "0";
	String p_godina    = "0";
	String p_status    = "0";
	String p_operater  = "";
	
	JLabel   poruka;
	  
	Tparmobr_ComboUg  Cparmobr ;
	JFormattedTextField w_brobrad  ;
	
	/**
	 * args needs at least seven entries. frame is set to this so that the anonymous listeners can
	 * name the window as the owner of the error dialog.
	 */
	public Ug20p11(String [] args){
     super.setTitle(Fun.Convert("Rekapitulacija pla}a po stru~noj spremi"));

	 frame = this; 
     p_poduzece  = args[0];
     p_nivo      = args[1];
     p_skladiste = args[2];
     p_trgovina  = args[3];
     p_godina    = args[4];
     p_status    = args[5];
     p_operater  = args[6];
   
     
     try{        	
    
     IniXml.IniXml();
     } catch (Exception ep){  ep.printStackTrace(); } 
     
     helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
     databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
     pdfDirectory  = IniXml.opcije.get("pdfDirectory"  , "N/A");
     acrobatpath   = IniXml.opcije.get("acrobatpath"   , "N/A");
     dbDriver = IniXml.opcije.get("dbDriver", "N/A");
     dbUrl = IniXml.opcije.get("dbUrl", "N/A");
     dbUser = IniXml.opcije.get("dbUser", "N/A");
     dbPassword = IniXml.opcije.get("dbPassword", "N/A");
     dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
     
     addWindowListener(new WindowAdapter() {
       public void windowClosing( WindowEvent e){
       }
      });  
     
     // The trailing 0 forces at least one digit, so the starting value 0 displays as "0" rather
     // than as an empty field.
     DecimalFormat  brobrad   = new DecimalFormat("#####0")  ; 
	 
	 w_brobrad  = new JFormattedTextField(brobrad) ;
	 // The combo receives the run field together with the company and the year. The field starts
	 // at 0, so printing is refused until a nonzero run is chosen.
	 Cparmobr    = new Tparmobr_ComboUg(w_brobrad,15,  p_poduzece, p_godina );
	 
     w_brobrad.setValue(new Integer(0));
        
     JLabel l_brobrad     = new JLabel(Fun.Convert("Broj obrade"));        l_brobrad.setLabelFor(w_brobrad);   	
    
     w_brobrad.setToolTipText(Fun.Convert("Broj obrade"));    
     
     w_brobrad.setColumns   (6);
     
     poruka   = new JLabel("                                       ");
     
     poruka.setHorizontalAlignment(JLabel.CENTER);
     poruka.setForeground(Color.green.darker());
     poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
     
    
     JPanel por = new JPanel();
     por.setLayout(new GridLayout());
     por.add(poruka);
     por.setPreferredSize(new Dimension(490, 20));
    
    JButton    wstampa  = new JButton(Fun.Convert("\u0160tampa"));
    JButton    wizlaz   = new JButton(Fun.Convert("Izlaz")) ;
    JButton    whelp    = new JButton(Fun.Convert("Pomo\u0107")) ; 
    
    whelp.setMnemonic(java.awt.event.KeyEvent.VK_P);       
    wizlaz.setMnemonic(java.awt.event.KeyEvent.VK_I);       
    wstampa.setMnemonic(java.awt.event.KeyEvent.VK_T);       
    
     JPanel   textControlsPane = new JPanel()    ;
    
      // The combo stretches from 8 px right of the field to 20 px inside the right edge. The exit
      // button is centred at the bottom, with print to its left and help to its right.
      String[]   constraints = new String[] {
       "l_brobrad.top=form.top+20"               ,"l_brobrad.left=form.left+20"
      ,"w_brobrad.vcenter=l_brobrad.vcenter"   ,"w_brobrad.left=l_brobrad.right+8"

      ,"Cparmobr.vcenter=l_brobrad.vcenter", "Cparmobr.left=w_brobrad.right+8", "Cparmobr.right=form.right-20"

      ,"por.bottom=wizlaz.top-4"           , "por.hcenter=form.hcenter"
      ,"wizlaz.bottom=form.bottom-8"       ,"wizlaz.hcenter=form.hcenter"
      ,"wstampa.bottom=wizlaz.bottom"      ,"wstampa.top=wizlaz.top"         , "wstampa.right=wizlaz.left-4"
      ,"whelp.bottom=wizlaz.bottom"        ,"whelp.top=wizlaz.top"           , "whelp.left=wizlaz.right+4"
      };       
    
     XmFormLayout mfm = new XmFormLayout(constraints);
     textControlsPane.setLayout(mfm);

     textControlsPane.add("l_brobrad",    l_brobrad);
     textControlsPane.add("w_brobrad",    w_brobrad);
     
     textControlsPane.add("Cparmobr", Cparmobr);

     textControlsPane.add("por",  por);
     textControlsPane.add("wstampa", wstampa);
     textControlsPane.add("wizlaz", wizlaz);
     textControlsPane.add("whelp", whelp);
     
     wstampa.addActionListener(new ActionListener() {
       public void actionPerformed( ActionEvent e){             
        try {
          // GetParams runs before the constructor. A zero run therefore throws BMException and the
          // report object is never created.
          Ug20p11_1 myprg =  new Ug20p11_1(GetParams());     
          
          try {myprg.wait(1);} catch (Exception e1) {}
          poruka.setText(Fun.Convert(" ")        );
        } catch (BMException ep) {
             Fun.ErrDialog(frame, ep.getMessage() ); 
        }catch (Exception ex){
          ex.printStackTrace();
        }
      }
     });
    
    
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
       // Hiding and then disposing affects only this window and releases its native resources.
       setVisible(false);
       dispose();
      }
     });
    
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(  ActionEvent event){
        String [] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"} ;
        try {                                             
           Fun.run(ppp);
         } catch (Exception e) {  e.printStackTrace();  }
      }
    
    }); 
  
    this.setContentPane(textControlsPane);
    this.setSize(500,140);
    Fun.center(this);
    this.setVisible(true);
   
  }
  
  public String [] GetParams() throws Exception {
	    // The array has twelve slots: 0 to 6 receive the launch arguments, 7 receives the run
	    // number, and 8 to 11 stay empty strings.
	    String [] par = {"0","0","0","0","0", "0","0","","","","",""};
	    
	    par[0]=  p_poduzece;
	    par[1]=  p_nivo;
	    par[2]=  p_skladiste;
	    par[3]=  p_trgovina;
	    par[4]=  p_godina;
	    par[5]=  p_status;
	    par[6]=  p_operater;
	    
	    
	    // The trimmed text is what gets passed on, and its numeric value is used only for the zero
	    // check; for example, " 17 " becomes "17" and lbro 17 is accepted.
	    String brobrad = w_brobrad.getText().trim();
	    long lbro =  Fun.Str2Long(brobrad);
	    par[7]=  brobrad;
	    if (lbro == 0) {
	      throw new BMException("Unesi broj obrade!");
	    }
	    
	    return par;
	  }
  
  public static void main(String [] args){
    Ug20p11 m = new Ug20p11(args);
    // The constructor has already called setVisible(true), so this call leaves the window as it
    // is.
    m.setVisible(true);
  }
}
