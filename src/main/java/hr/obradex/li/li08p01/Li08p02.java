/*
 * Shows a Swing form that collects a range of schema kinds, a date range and three report options,
 * then passes them with the seven startup arguments to Li08p02_1 as one string array. The
 * constructor reads settings through IniXml, opens a JDBC connection held in con and builds the
 * widgets, laid out by named constraints. The print button reads the current widget text into a
 * 17-element array and calls main on a new Li08p02_1. The exit button hides the frame and sends it
 * a closing event, so the window listener closes con and disposes the frame. The help button opens
 * a PDF through Fun.run.
 */
package hr.obradex.li.li08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TshemaGk_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

  /**
   * Fields keep the startup arguments, the configuration values read in the constructor and the
   * widgets that the print listener reads later.
   */
  public class Li08p02 extends MyJFrame
  {
    /**
     * Base name of the help PDF, joined as helpDirectory + "/" + w_prghelp + ".pdf" in the help
     * listener.
     */
    String w_prghelp="Li08p02";
    String helpDirectory="";
    String databaseDirectory="";
    String sNameOfPdf="";
    String acrobatpath="";
    String pdfDirectory="";
    /**
     * Filled from IniXml.opcije in the constructor; each one is "N/A" when the key is missing,
     * except dateFormat, which falls back to dd/MM/yyyy.
     */
    String dbDriver="";
    String dbUrl="";
    String dbUser="";
    String dbPassword="";
    String dateFormat="";
    /**
     * Stays null if loading the driver or connecting fails, because the constructor only prints
     * that exception and goes on building the window.
     */
    public Connection con;
    JFrame frame;
    
    /**
     * Copies of args[0] to args[6], passed on unchanged as par[0] to par[6]; the "0" and ""
     * defaults are always overwritten by the constructor.
     */
    String p_poduzece="0";
    String p_nivo="0";
    String p_skladiste="0";
    String p_trgovina="0";
    String p_godina="0";
    String p_status="0";
    String p_operater="";
    /**
     * Status line under the inputs; the print listener resets it after each run.
     */
    JLabel poruka;
    
    public int w_konto8=0;
   
    
    /**
     * Numeric inputs for the lower and upper schema kind; their trimmed text becomes par[7] and
     * par[8].
     */
    JFormattedTextField  w_shemaod;
    JFormattedTextField  w_shemado;
    private JFormattedTextField  w_datumod;
    private JFormattedTextField  w_datumdo;
    
    /**
     * Each combo is built on its matching text field (w_shemaod or w_shemado), with the company
     * and year arguments.
     */
    public TshemaGk_Combo Cshemaod;
    public  TshemaGk_Combo Cshemado;
    
    /**
     * The two check boxes set par[11] and par[12]; the grouped radio buttons decide par[13].
     */
    private JCheckBox button1;
    private JCheckBox button2;
    private JRadioButton button3;
    private JRadioButton button4;
    
    
    public Li08p02 ( String[] args){

        super.setTitle("Listanje shema po URama");
        frame=this;
        // args must hold at least seven entries, or these reads throw
        // ArrayIndexOutOfBoundsException before the window exists.
        p_poduzece=args[0];
        p_nivo=args[1];
        p_skladiste=args[2];
        p_trgovina=args[3];
        p_godina=args[4];
        p_status=args[5];
        p_operater=args[6];
        // A failed IniXml load is only printed, so the settings below then come out as their
        // defaults.
        try {
            IniXml.IniXml();
        } catch (Exception ep){ep.printStackTrace();};
        helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
        dbDriver=IniXml.opcije.get("dbDriver","N/A");
        dbUrl=IniXml.opcije.get("dbUrl","N/A");
        dbUser=IniXml.opcije.get("dbUser","N/A");
        dbPassword=IniXml.opcije.get("dbPassword","N/A");
        dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");      
        
        try{
          String databaseDriverName=dbDriver;
          // The configured driver class is loaded reflectively before DriverManager is asked for a
          // connection with the configured URL and credentials.
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
        catch (Exception sqle)
        { sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        
        
        addWindowListener(new WindowAdapter()
         {public void windowClosing(WindowEvent e){
          try {
              // Any exception from close is swallowed, including a NullPointerException when no
              // connection was opened, so dispose still runs.
              con.close();
          } catch (Exception e1){};
          dispose();
         }}
      );      
        // "###0" has no grouping separator, so 9999 shows as 9999 and that plain digit text
        // reaches par[7] and par[8].
        DecimalFormat f_num3 = new DecimalFormat("###0");
        SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
        w_shemaod= new JFormattedTextField(f_num3);
        w_shemado= new JFormattedTextField(f_num3);
        w_datumod= new JFormattedTextField(f_datum);
        // Both date fields use the configured pattern, so par[9] and par[10] carry dates written
        // in that pattern.
        w_datumdo= new JFormattedTextField(new SimpleDateFormat(dateFormat));
        Cshemaod=new TshemaGk_Combo(w_shemaod,25,p_poduzece,p_godina);
        Cshemado=new TshemaGk_Combo(w_shemado,25,p_poduzece,p_godina);
        button1 = new JCheckBox("Svaka vrsta na svojoj stranici",false);
        button2 = new JCheckBox("Podaci samo iz godine prijave",true);
        button3 = new JRadioButton("Po datumu",true);
        button4 = new JRadioButton("Po UR-i",false); 
        
       
        w_shemaod.setValue(new Integer(0));
        // The default range 0 to 9999 lets the report cover every schema kind unless the user
        // narrows it.
        w_shemado.setValue(new Integer(9999));
        // start date defaults to 1 January of the working year
        GregorianCalendar dod =new GregorianCalendar();
        dod.set(Calendar.DATE,1);
        dod.set(Calendar.MONTH,0); 
        // p_godina must parse as an integer; otherwise NumberFormatException ends the constructor.
        // Only day, month and year are set, so the current time of day stays in the start date.
        dod.set(Calendar.YEAR,Integer.parseInt(p_godina)); 
        Date odset=new Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);
        // The end date defaults to the current date and time.
        w_datumdo.setValue(new Date());
        JLabel l_shemaod=new JLabel(Fun.Convert("Od vrste sheme."));
        JLabel l_shemado=new JLabel(Fun.Convert("Do vrste sheme"));
        JLabel l_datumod=new JLabel(Fun.Convert("Od datuma"));
        JLabel l_datumdo=new JLabel(Fun.Convert("Do datuma"));
        l_shemaod.setLabelFor(w_shemaod);
        l_shemado.setLabelFor(w_shemado);
        l_datumod.setLabelFor(w_datumod);
        l_datumdo.setLabelFor(w_datumdo);
        // The group keeps button3 and button4 mutually exclusive, and button3 starts selected, so
        // par[13] is set by exactly one of the two checks in the print listener.
        ButtonGroup group1 = new ButtonGroup();
        group1.add(button3);
        group1.add(button4);
        w_shemaod.setToolTipText("Vrsta sheme");
        w_shemado.setToolTipText("Vrsta sheme");
        w_datumod.setToolTipText("Od datuma");
        w_datumdo.setToolTipText("Do datuma");
        w_shemaod.setColumns(3);
        w_shemado.setColumns(3);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        poruka =  new JLabel("                                       "); 
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker ()); 
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));          
         
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(520, 25));
        JButton wstampa = new JButton(Fun.Convert("Štampa"));
        JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomoć"));
        whelp.setMnemonic ('P');
        wizlaz.setMnemonic ('I');
        wstampa.setMnemonic ('T');
        JPanel textControlsPane = new JPanel();
        // Each rule ties an edge or centre of a named component to the form or to another
        // component; the names match the keys passed to add below, so renaming one side alone
        // breaks the layout.
        String[] constraints={"l_shemaod.top=form.top+20",
                              "l_shemaod.left=form.left+20",
                              "w_shemaod.top=l_shemaod.top",
                              "w_shemaod.left=form.left+150 ",
                              "Cshemaod.top=l_shemaod.top",
                              "Cshemaod.left=w_shemaod.left+80",
                              "l_shemado.top=l_shemaod.bottom+20",
                              "l_shemado.left=l_shemaod.left",
                              "w_shemado.top=l_shemado.top",
                              "w_shemado.left=w_shemaod.left",
                              "Cshemado.top=l_shemado.top",
                              "Cshemado.left=Cshemaod.left",
                              "l_datumod.top=l_shemado.bottom+25",
                              "l_datumod.left=l_shemaod.left",
                              "w_datumod.top=l_datumod.top",
                              "w_datumod.left=w_shemaod.left",
                              "l_datumdo.top=l_datumod.bottom+20",
                              "l_datumdo.left=l_datumod.left",
                              "w_datumdo.top=l_datumdo.top",
                              "w_datumdo.left=w_datumod.left",                             
                              "button1.top=l_datumdo.bottom+20",
                              "button1.hcenter=form.hcenter-110",
                              "button2.top=button1.top",
                              "button2.left=button1.right+13",                              
                              "button3.top=button1.bottom+16",
                              "button3.hcenter=form.hcenter-90",
                              "button4.top=button3.top",
                              "button4.left=button3.right+45",                              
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
        
        
        textControlsPane.add("l_shemaod",l_shemaod);
        textControlsPane.add("w_shemaod",w_shemaod); 
        textControlsPane.add("Cshemaod",Cshemaod); 
        textControlsPane.add("l_shemado",l_shemado);
        textControlsPane.add("w_shemado",w_shemado);
        textControlsPane.add("Cshemado",Cshemado); 
        textControlsPane.add("l_datumod",l_datumod);
        textControlsPane.add("w_datumod",w_datumod);
        textControlsPane.add("l_datumdo",l_datumdo);
        textControlsPane.add("w_datumdo",w_datumdo);  
        textControlsPane.add("button1",button1); 
        textControlsPane.add("button2",button2);
        textControlsPane.add("button3",button3); 
        textControlsPane.add("button4",button4);
        textControlsPane.add("por",por);
        textControlsPane.add("wstampa",wstampa);
        textControlsPane.add("wizlaz",wizlaz);
        textControlsPane.add("whelp",whelp);
        
       
        wstampa.addActionListener(
            new ActionListener(){
                  public void actionPerformed(ActionEvent e){
                      // Slots 14 to 16 are never assigned and stay "0"; slots 11 and 12 stay "0"
                      // unless their check box is selected.
                      String[] par={"0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0"};
                      par[0]=p_poduzece;
                      par[1]=p_nivo;
                      par[2]=p_skladiste;
                      par[3]=p_trgovina;
                      par[4]=p_godina;
                      par[5]=p_status;
                    try {  
                      par[6]= p_operater;  
                              
                      // getText returns the text as displayed, so an edit the field has not yet
                      // committed is still passed on.
                      par[7]= w_shemaod.getText().trim();
                      par[8]= w_shemado.getText().trim();
                      par[9]= w_datumod.getText().trim();
                      par[10]=w_datumdo.getText().trim();
                      if(button1.isSelected()==true){
                          par[11]="1"; 
                      }
                      if(button2.isSelected()==true){
                          par[12]="1"; 
                      }
                      if(button3.isSelected()==true){
                          par[13]="1"; 
                      }
                      // par[13] ends as "1" for ordering by date and "0" for ordering by UR.
                      if(button4.isSelected()==true){
                          par[13]="0"; 
                      }
                        
                     
                      // A new Li08p02_1 is created for each press, and the filled array goes to
                      // its main.
                      Li08p02_1 myprg=new Li08p02_1(); 
                      myprg.main(par);
                      try{myprg.wait(1);}
                      catch(Exception ex){};
                      // The status line is reset once main returns; any exception above skips this
                      // line and is only printed.
                      poruka.setText(Fun.Convert(" "));
                    } catch (Exception ex) {ex.printStackTrace();}                   
                }
            }
         );  
        wizlaz.addActionListener(
            new ActionListener(){
                  public void actionPerformed(ActionEvent e){
                    // Deferred on the event thread: the frame is hidden, then gets event id 201
                    // (WindowEvent.WINDOW_CLOSING), which runs the listener that closes con and
                    // disposes the frame.
                    SwingUtilities.invokeLater(new Runnable() {
                     public void run() {                    
                      frame.setVisible(false);
                      frame.dispatchEvent (new WindowEvent(frame, 201));
                    }          
                   });
                }
            }
         );                
        whelp.addActionListener(
         new ActionListener()
         {
           public void actionPerformed(ActionEvent event){
             // The help file path is built from helpDirectory, so the "N/A" default gives a path
             // that does not exist.
             String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
             try{
               Fun.run(ppp);
                  }
             catch(Exception e){e.printStackTrace();};
         }
         }
        ); 
        setContentPane(textControlsPane);
        // Fixed 560 by 320 size, then centred with Fun.center before it is shown.
        setSize(560, 320);
        Fun.center(this);
        setVisible(true);
    }
    
    public static void main(String[] args) {

      // The constructor already makes the frame visible, so the next call only repeats that.
      Li08p02 m = new Li08p02(args);
      m.setVisible(true);
    }

  }
