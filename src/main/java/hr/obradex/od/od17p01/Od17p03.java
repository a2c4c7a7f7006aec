/*
 * Collects a range of employee codes and a sort order, then starts Od17p03_1 with them plus the
 * session values. main copies the seven session arguments into static fields before building the
 * frame, and that order matters: the constructor reads p_godina for the title and p_poduzece for
 * both Tradniko_Combo lookups. The Ok listener reads the two code fields and the radio buttons at
 * click time and packs everything into a 20-slot string array for Od17p03_1.main. Help opens a PDF
 * path built from helpDirectory and w_prghelp.
 */
package hr.obradex.od.od17p01;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Od17p03 extends MyJFrame implements ActionListener {
	
	    // variables declaration
	    public  String w_prghelp = "Od17p03";
		public  String helpDirectory = "";
	
		public  String naziv_liste    = "Rješenje za GO";
		public  static JFrame frame;
		/**
		 * Session values kept as statics; main fills them from args[0] to args[6], and the Ok
		 * listener copies them into the parameter array in the same order.
		 */
		public  static String p_poduzece  = "0";
	    public  static String p_nivo      = "0";
	    public  static String p_skladiste = "0";
	    public  static String p_trgovina  = "0";
	    public  static String p_godina    = "0";
	    public  static String p_status    = "0";
	    public  static String p_operater  ="";
	    
	    protected JLabel poruka = new JLabel(" ");

	    /**
	     * Lookup combos, each built around one code field and the session company; they are
	     * created only after the fields receive their defaults.
	     */
	    public Tradniko_Combo Csifradod;
	    public Tradniko_Combo Csifraddo;
	    
	    private JFormattedTextField w_sifradod;
	    private JFormattedTextField w_sifraddo;
	    JRadioButton button4 ;
	    JRadioButton button5 ;
	   
	    
	    
	    
    public Od17p03(String[] args)
     {
    	 super.setTitle(naziv_liste+" za godinu "+p_godina+".");
        // The "######" pattern shows the code as a plain integer with no grouping separator or
        // decimals; both fields share this one format instance.
        DecimalFormat f_brobrad = new DecimalFormat("######"); w_sifradod = new JFormattedTextField(f_brobrad); w_sifraddo = new JFormattedTextField(f_brobrad);
    	 // The defaults give a range of 1 to 9999, and Ok sends whatever text the fields hold at
    	 // that moment.
    	 w_sifradod.setValue(new Integer(1)); w_sifraddo.setValue(new Integer(9999)); Csifradod = new Tradniko_Combo(w_sifradod,15,p_poduzece); Csifraddo = new Tradniko_Combo(w_sifraddo,15,p_poduzece);
    	 
        // button4 starts selected and the ButtonGroup keeps at most one of the pair chosen; Ok
        // maps button4 to "1" and button5 to "2".
        button4 = new JRadioButton("Sortiraj po prezimenu", true);  
        button5 = new JRadioButton("Sortiraj po šifri", false);  
         ButtonGroup group2 = new ButtonGroup();
         group2.add(button4);  group2.add(button5);

        JLabel      w_sifradodLabel = new JLabel("Od radnika");
        JLabel      w_sifraddoLabel = new JLabel("Do radnika");
        w_sifradodLabel.setLabelFor(w_sifradod); w_sifraddoLabel.setLabelFor(w_sifraddo);
        w_sifradod.setToolTipText(Fun.Convert("/u0160ifra radnika")); w_sifraddo.setToolTipText(Fun.Convert("/u0160ifra radnika"));
        w_sifradod.setColumns(6); w_sifraddo.setColumns(6); 
        

        // kreiranje donjeg panela
        JPanel textControlsPane = new JPanel();
        JButton wok  = new JButton("Ok");     
        JButton wcancel  = new JButton("Clear");     
        JButton whelp  = new JButton("Pomoć");    
        wok.setMnemonic(KeyEvent.VK_O);  wcancel.setMnemonic(KeyEvent.VK_O);  whelp.setMnemonic(KeyEvent.VK_H);
      	JPanel por  = new JPanel(); por.setLayout(new GridLayout());  por.setPreferredSize(new Dimension(590,20));
      
      	// panel layout 
        String[] constraints = {
     	  "w_sifradodLabel.top=form.top+20",        "w_sifradodLabel.left=form.left+20",
     	  "w_sifradod.top=w_sifradodLabel.top",     "w_sifradod.left=w_sifradodLabel.right+25",
          "Csifradod.vcenter=w_sifradodLabel.vcenter",   "Csifradod.left=w_sifradod.right+8","Csifradod.right=form.right-20", 
          "w_sifraddoLabel.top=w_sifradodLabel.bottom+16","w_sifraddoLabel.left=form.left+20",
     	  "w_sifraddo.top=w_sifraddoLabel.top",     "w_sifraddo.left=w_sifradod.left",
          "Csifraddo.vcenter=w_sifraddoLabel.vcenter",   "Csifraddo.left=Csifradod.left","Csifraddo.right=Csifradod.right",
          "button4.top=w_sifraddoLabel.bottom+16",  "button4.left=w_sifraddo.left",
          "button5.top=button4.top",                "button5.left=button4.right+15",
          "por.bottom=wcancel.top-4",      "por.hcenter=form.hcenter",
          "wok.bottom=form.bottom-8",      "wok.right=form.hcenter-40",
      	  "wcancel.bottom=wok.bottom",     "wcancel.top=wok.top",    "wcancel.left=wok.right+4",
      	  "whelp.bottom=wcancel.bottom",   "whelp.top=wcancel.top",  "whelp.left=wcancel.right+4"};

        // XmFormLayout places each child by the constraint strings, so every component below is
        // added under the exact name its constraints use.
        XmFormLayout mfm  = new XmFormLayout(constraints);  mfm.setDebug(false);
        textControlsPane.setLayout(mfm);  textControlsPane.setPreferredSize(new Dimension(300,300));
        
        
      	// dodavanje komponenti
        textControlsPane.add("w_sifradodLabel", w_sifradodLabel);
        textControlsPane.add("w_sifradod",      w_sifradod);
        textControlsPane.add("Csifradod",       Csifradod);
        textControlsPane.add("w_sifraddoLabel", w_sifraddoLabel);
        textControlsPane.add("w_sifraddo",      w_sifraddo);
        textControlsPane.add("Csifraddo",       Csifraddo);
        textControlsPane.add("button4",         button4);   
        textControlsPane.add("button5",         button5);
        
        textControlsPane.add("por",             por);
        textControlsPane.add("wcancel",         wcancel);
        textControlsPane.add("whelp",           whelp);
        textControlsPane.add("wok",             wok);
        
        setContentPane(textControlsPane);
         
        // akcije na gumbima
        wok.addActionListener(new ActionListener() 
        {
         public void  actionPerformed(ActionEvent e) {
        	    // Twenty slots, all starting as empty strings; only slots 0 to 9 are filled below.
        	    String[] par = {"","","","","","","","","","","","","","","","","","","","",};
                // Slots 0 to 5 carry the session values in the same order main reads them from its
                // arguments.
                par[0]=p_poduzece; par[1]=p_nivo; par[2]=p_skladiste; par[3]=p_trgovina; par[4]=p_godina; par[5]=p_status; par[6]="Od17p03_1"; 
      		try{
                par[6]=p_operater;
      		    // The codes are passed as raw field text, for example "1" and "9999" with the
      		    // defaults. If neither radio button were selected, par[9] would stay an empty
      		    // string.
      		    par[7]=w_sifradod.getText();  par[8]=w_sifraddo.getText(); 
      			if(button4.isSelected()) par[9]="1";
      		    if(button5.isSelected()) par[9]="2";
      			// Od17p03_1 is run by calling its main in this same process; any exception it
      			// throws lands in the catch below and is only printed.
      			Od17p03_1 myprg = new Od17p03_1(); myprg.main(par); poruka.setForeground(Color.red); poruka.setText("");
      			}
      			catch(Exception ep)
    			{
    			 ep.printStackTrace();
    			};     		
         }
        });

        wcancel.addActionListener(new ActionListener() 
        {
         public void  actionPerformed(ActionEvent e) {  
        	 
         }
        });
  	
        // pomoc
        whelp.addActionListener(new ActionListener()
        {
        	public void actionPerformed(ActionEvent event)
        	{
        		// The help file path is the help directory, a slash and "Od17p03.pdf", passed to
        		// Fun.run as a one-element array.
        		String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};

             try{
      	         Fun.run(ppp);
      	         }
        	     catch(Exception e)
      	         {
      	     	   e.printStackTrace();
      	         }
        	}
        });          	
     }
    
    /**
     * Needs at least seven arguments; with fewer, args[6] throws before any window is built. The
     * statics are assigned first because the constructor reads them.
     */
    public static void main(String[] args)
    {
      p_poduzece  = args[0];
      p_nivo      = args[1];
      p_skladiste = args[2];
      p_trgovina  = args[3];
      p_godina    = args[4];
      p_status    = args[5];
      p_operater  = args[6];
      frame = new Od17p03(args);
      // The fixed 500 by 220 size replaces the panel's preferred 300 by 300 before the frame is
      // centred and shown.
      frame.setSize(500, 220);
      Fun.center(frame);
      frame.setVisible(true);
    }  
    
    public void actionPerformed(ActionEvent event)
    {
  	 
    }    
}
