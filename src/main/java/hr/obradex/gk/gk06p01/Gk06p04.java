/*
 * A window for changing the booking date of a voucher held in the journal. The constructor copies
 * seven session arguments, loads settings from IniXml and opens one database connection kept in
 * con. It then builds the fields and buttons and places them with XmFormLayout by component name.
 * Pressing Promijeni collects the symbol, voucher number, current booking date and new date. It
 * checks that the new date's year matches the session year, then passes the parameters and this
 * frame to Gk06p04_1. The connection is closed when the window is closing or when Izlaz is
 * pressed.
 */
package hr.obradex.gk.gk06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tsimbol_ComboGk;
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

                     /*
*  Gk06p04  - ispravak datuma temeljnice iz dnevnika
*/
public class Gk06p04  extends MyJFrame implements ActionListener
{
    /**
     * Base name of the help PDF that the Pomoć button opens.
     */
    public String   w_prghelp    = "Gk06p04";
    public String   helpDirectory      = "";
    public String   databaseDirectory  = "";
    public String   sNameOfPdf         = "";
    public String   acrobatpath        = "";
    public String   pdfDirectory       = "";
    public String   dbDriver           = "";
    public String   dbUrl              = "";
    public String   dbUser             = "";
    public String   dbPassword         = "";
    String  dateFormat       = "";
    public Connection con;
    /**
     * Empty, so sNameOfPdf below becomes pdfDirectory followed by ".pdf".
     */
    public  String  naziv_liste     = ""; 
    
    /**
     * Refers to this instance so the anonymous listeners can pass the frame on to Gk06p04_1.
     */
    Gk06p04 frame;
    public  String    p_poduzece      = "0";  
    public  String    p_nivo          = "0";      
    public  String    p_skladiste     = "0";     
    public  String    p_trgovina      = "0";     
    public  String    p_godina        = "0";
    public  String    p_status        = "0";      
    public  String    p_operater      = "";
        
    /**
     * Status line; its protected access lets other classes in this package set its text and
     * colour.
     */
    protected JLabel       poruka;
    public Tsimbol_ComboGk  Csimbol;

    /**
     * Both date fields below use the configured dateFormat, so their text has the same layout that
     * ctrl_dat and the parameter formatting rely on.
     */
    private JFormattedTextField w_simbol;     
    private JFormattedTextField w_temelj;     
    private JFormattedTextField w_datumk;     
    private JFormattedTextField w_datumn;     
        


    /**
     * args needs at least seven entries, in this order: company, level, warehouse, shop, year,
     * status and operator.
     */
    public Gk06p04 (String[] args) 
    {  
       super.setTitle("Ispravak datuma temeljnice iz dnevnika");
       frame = this;
       p_poduzece  = args[0];
       p_nivo      = args[1];    
       p_skladiste = args[2];    
       p_trgovina  = args[3];    
       p_godina    = args[4];    
       p_status    = args[5];    
       p_operater  = args[6];
       
       try
       { 
         // A failure to load the settings is only printed, and construction continues.
         IniXml.IniXml(); 
       }
       catch (Exception ep)
       {
         ep.printStackTrace();
       }
       helpDirectory      = IniXml.opcije.get("helpDirectory",  "N/A");
       databaseDirectory	  = IniXml.opcije.get("databaseDirectory",  "N/A");
       pdfDirectory		  = IniXml.opcije.get("pdfDirectory","N/A");
       acrobatpath		  = IniXml.opcije.get("acrobatpath","N/A");
       dbDriver			  = IniXml.opcije.get("dbDriver","N/A");
       dbUrl			  = IniXml.opcije.get("dbUrl","N/A");
       dbUser			  = IniXml.opcije.get("dbUser","N/A");
       dbPassword		  = IniXml.opcije.get("dbPassword","N/A");
       dateFormat         = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

       sNameOfPdf     = pdfDirectory + naziv_liste + ".pdf";

 try
 {
	// If loading the driver or connecting fails, the error is only printed and con is not
	// assigned, but the window still opens.
	String databaseDriverName = dbDriver;
	Class.forName(databaseDriverName).newInstance();
	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
 }
 catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
      
       // Closing the window from its frame also closes the shared connection; a failed close is
       // only printed.
       addWindowListener(new WindowAdapter()
                                      {
                                        public void windowClosing(WindowEvent e)
                                        {
                                          try { con.close(); }
                                          catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
                                        }
                                      });   
   
        DecimalFormat simbol           = new DecimalFormat("#0");
        DecimalFormat temelj           = new DecimalFormat("###0");
        w_simbol                       = new JFormattedTextField(simbol);
        w_temelj                       = new JFormattedTextField(temelj);
        w_datumk                       = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumn                       = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        Csimbol                        = new Tsimbol_ComboGk(w_simbol, 15, p_poduzece);
                
        // Symbol and voucher start at 0 and both dates start at today. The year check therefore
        // passes without edits only when today falls in the session year.
        w_simbol.setValue(new Integer(0));
        w_temelj.setValue(new Integer(0));
        w_datumk.setValue(new Date());
        w_datumn.setValue(new Date());

       JLabel l_simbol = new JLabel(Fun.Convert("Simbol"));
       JLabel l_temelj = new JLabel(Fun.Convert("Temeljnica"));
       JLabel l_datumk = new JLabel(Fun.Convert("Datum knji`enja"));
       JLabel l_datumn = new JLabel(Fun.Convert("Novi datum"));

       l_simbol.setLabelFor(w_simbol);
       l_temelj.setLabelFor(w_temelj);
       l_datumk.setLabelFor(w_datumk);
       l_datumn.setLabelFor(w_datumn);
 
       w_simbol.setToolTipText(Fun.Convert("[ifra simbola"));
       w_temelj.setToolTipText(Fun.Convert("Broj temeljnice"));
       w_datumk.setToolTipText(Fun.Convert("Datum knji`enja"));
       w_datumn.setToolTipText(Fun.Convert("Novi datum "));

       w_simbol.setColumns(2);
       w_temelj.setColumns(4);
       w_datumk.setColumns(6);
       w_datumn.setColumns(6);

       poruka  = new JLabel("                                       ");
       poruka.setHorizontalAlignment(JLabel.CENTER);
       poruka.setForeground(Color.green.darker());
       poruka.setBorder(BorderFactory.createEmptyBorder(0 , 0 , 0 , 0));
       JPanel por    = new JPanel();
       por.setLayout(new GridLayout());
       por.add(poruka);
       por.setPreferredSize(new Dimension(490, 25));
              

       JButton       wstampa    = new JButton(Fun.Convert("Promijeni"));
       JButton       wizlaz     = new JButton(Fun.Convert("Izlaz"));
       JButton       whelp      = new JButton(Fun.Convert("Pomo\u0107"));
 
  	      whelp.setMnemonic(KeyEvent.VK_P);
  	      wizlaz.setMnemonic(KeyEvent.VK_I);
          wstampa.setMnemonic(KeyEvent.VK_T);
       
    	   
        JPanel textControlsPane = new JPanel();
		
		// Each constraint refers to a component by the name later given to textControlsPane.add.
		// Rows start 20 pixels below the top and stack 12 pixels apart. Every input field aligns
		// with the left edge of w_datumk, which sits 8 pixels right of its label. The button row
		// is centred on Izlaz 8 pixels above the bottom, with the status panel 4 pixels above it.
		String  [] constraints = {  "l_simbol.top=form.top+20",  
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

                "l_datumn.top=l_datumk.bottom+12",  
                "l_datumn.left=l_datumk.left",  
                "w_datumn.vcenter=l_datumn.vcenter",
                "w_datumn.left=w_datumk.left",
                
 
                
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
 
        // These names must match the ones in the constraints for the layout to place each
        // component.
        textControlsPane.add("w_simbol", w_simbol);
        textControlsPane.add("w_temelj", w_temelj);
        textControlsPane.add("w_datumk", w_datumk);
        textControlsPane.add("w_datumn", w_datumn);
        textControlsPane.add("Csimbol",  Csimbol);

        textControlsPane.add("l_datumk", l_datumk);
        textControlsPane.add("l_datumn", l_datumn);
        textControlsPane.add("l_simbol", l_simbol);
        textControlsPane.add("l_temelj", l_temelj);
 
        textControlsPane.add("por", por); 
        
        textControlsPane.add("wstampa",  wstampa);  
        textControlsPane.add("wizlaz",   wizlaz);
        textControlsPane.add("whelp",    whelp);

		wstampa.addActionListener(new ActionListener() 
		    {
	          public void actionPerformed(ActionEvent e) 
              {
                 // Thirteen slots: indices 0 to 6 carry the session values, 7 the symbol, 8 the
                 // voucher number, 9 the current booking date and 10 the new date; 11 and 12 stay
                 // "0".
                 String par[] = {"0","0","0","0","0","0","0","0","0","0","0","0","0"}; 
                 par[0] = p_poduzece;
                 par[1] = p_nivo;    
                 par[2] = p_skladiste;    
                 par[3] = p_trgovina;    
                 par[4] = p_godina;    
                 par[5] = p_status;    
        // Exceptions anywhere in this block, such as one from ctrl_dat on date text shorter than
        // six characters, are printed, and the window stays open.
        try
        {           
                 par[6] = p_operater;     
                 par[7] = (w_simbol.getText()).trim();       
                 par[8] = (w_temelj.getText()).trim();       
                 // Both dates are formatted with the same configured pattern the fields use, for
                 // example 15/03/2024 under dd/MM/yyyy.
                 par[9] = Fun.FormatDate((Date) w_datumk.getValue(), dateFormat);
                 par[10]= Fun.FormatDate((Date) w_datumn.getValue(), dateFormat);
                 

                 Gk06p04_1 m = null;      
        	
        	// Gk06p04_1 is created only when the year check passes; otherwise the status line
        	// turns red and shows the year mismatch.
        	if (ctrl_dat())
                m = new Gk06p04_1(par,frame);
        	else
        	  {poruka.setForeground(Color.red);poruka.setText("Godina datuma knji\u017enja ne odgovara godini iz unosa");};     

                try
                {
                 m.wait(100);
                }catch(Exception sqle){}
             }catch (Exception ex) { ex.printStackTrace(); } ;
           } 
         }); // end wstampa.addActionListener

         wizlaz.addActionListener(new ActionListener()
		  {
	       public void actionPerformed(ActionEvent e)
		    {
             // Hides the window, closes the shared connection and then disposes the frame; a
             // failed close is only printed.
             Gk06p04.this.setVisible(false); //you can't see me!
             try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
             Gk06p04.this.dispose(); //Destroy the JFrame object
		    }
	      }); //  end of wizlaz.addActionListener(new ActionListener() 
          
          
         whelp.addActionListener(new ActionListener() 
		   {
	        public void actionPerformed(ActionEvent A) 
	          {
	           // With the shown defaults, this builds helpDirectory + "/Gk06p04.pdf" and opens it
	           // through Fun.run.
	           String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
	           try{Fun.run(ppp);
	              }catch (Exception e) 
	                   { 	e.printStackTrace(); } 
	          }
          }); // end whelp.addActionListener(new ActionListener() 

        // The form panel becomes the whole content, is sized to 500 by 280 pixels and is centred
        // before it is shown.
        setContentPane(textControlsPane);
		setSize(500, 280);
        Fun.center(this);
        setVisible(true);
}
 /**
  * Compares the text of the new-date field from index 6 onward with the session year. Under
  * dd/MM/yyyy, "15/03/2024" gives "2024", which matches p_godina "2024". This relies on the year
  * starting at index 6 and ending the text.
  */
 private boolean ctrl_dat()
 {
   if ((w_datumn.getText().trim().substring(6)).compareTo(p_godina) == 0) 
    return true;
   else
    return false;
 }   

	/**
	 * The buttons use their own anonymous listeners, and this frame registers itself with none of
	 * them here, so this method does nothing.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {}
 
	public static void main(String[] args)   
	{
	   // Command-line entry point: args must hold the seven session values, and the constructor
	   // has already made the window visible.
	   Gk06p04 m = new Gk06p04(args);
       m.setVisible(true);

	}
}; //  end Gk06p04
