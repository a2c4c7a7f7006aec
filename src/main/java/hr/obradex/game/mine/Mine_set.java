/*
 * Shows a small settings window for the minesweeper game held by the parent Mine. It has a
 * formatted field for the mine percentage and five radio buttons for a square board of 10 to 50
 * cells. The constructor reads seven positional arguments and IniXml configuration values, then
 * lays out the form with XmFormLayout. Nothing reaches the parent until OK is pressed. The OK
 * handler then stores posto_bomba, size_x and size_y on the parent, hides this window, clicks the
 * parent's wstart button and disposes the window.
 */
package hr.obradex.game.mine;

import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Mine_set extends MyJFrame implements ActionListener {


	 /**
	  * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
	  */
	 public String		w_prghelp			= "Mp41p01f_6";

	 public String		helpDirectory		= "";
	 public String		databaseDirectory	= "";


	 public String		sNameOfPdf			= "";
	 public String		acrobatpath			= "";
	 public String		pdfDirectory		= "";


	 public String		dbDriver			= "";
	 public String		dbUrl				= "";
	 public String		dbUser				= "";
	 public String		dbPassword			= "";
	 public String		dateFormat			= "";


	 /**
	  * Used only to build sNameOfPdf as pdfDirectory + this + ".pdf"; no separator is inserted, so
	  * pdfDirectory has to end with one for the file to sit inside that folder.
	  */
	 public String		naziv_cjenika		= "Porezne_stope";

	 public Mine_set  frame;
	 /**
	  * The game window these settings are written to; it must be non-null before OK is pressed,
	  * because the handler assigns its fields and clicks its wstart button.
	  */
	 public  Mine  parent=null;


	 public String p_poduzece      =  "0";
	 public String p_nivo          =  "0";
	 public String p_skladiste     =  "0";
	 public String p_trgovina      =  "0";
	 public String p_godina        =  "0";
	 public String p_status        =  "0";
	 public String p_operater      =  "";


	 protected JLabel poruka;

	 public String werrmsg="";


     public  JFormattedTextField w_posto;
   	 private JRadioButton button1 ;
   	 private JRadioButton button2 ;
   	 private JRadioButton button3 ;
   	 private JRadioButton button4 ;
   	 private JRadioButton button5 ;

   	 private JRadioButton button11 ;
   	 private JRadioButton button12 ;
   	 private JRadioButton button13 ;
   	 private JRadioButton button14 ;
   	 private JRadioButton button15 ;




	/**
	 * Requires args to hold at least seven entries; reading args[6] otherwise throws
	 * ArrayIndexOutOfBoundsException before any component is built.
	 */
	public Mine_set( String[] args, Mine prnt) throws ParseException {




		super.setTitle(Fun.Convert("Postavke"));

		// Interim size only: it is replaced by 330x250 once the panel is set, and the window is
		// centered again for that final size.
		setSize(850, 300);

		Fun.center(this);
		frame =this;
		parent =prnt ;




		//-- Dohvat parametara
		//--------------------



		p_poduzece      =  args[0 ];
    	p_nivo          =  args[1 ];
		p_skladiste     =  args[2 ];
		p_trgovina      =  args[3 ];
		p_godina        =  args[4 ];
		p_status        =  args[5 ];
		p_operater      =  args[6 ];





		   // A failure to load the configuration is only printed; the get calls below then fall
		   // back to their "N/A" defaults, and dateFormat falls back to "dd/MM/yyyy".
		   try
			  {
		    	  IniXml.IniXml();
			  }
			  catch (Exception ep )
			  {
				 ep.printStackTrace();
			  }


		      helpDirectory		= IniXml.opcije.get("helpDirectory", "N/A");
		      databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
		      pdfDirectory 		= IniXml.opcije.get("pdfDirectory", "N/A");
		      acrobatpath 		= IniXml.opcije.get("acrobatpath", "N/A");

		      dbDriver			= IniXml.opcije.get("dbDriver","N/A");
		      dbUrl				= IniXml.opcije.get("dbUrl","N/A");
		      dbUser			= IniXml.opcije.get("dbUser","N/A");
		      dbPassword		= IniXml.opcije.get("dbPassword","N/A");


		      sNameOfPdf                    =     pdfDirectory + naziv_cjenika + ".pdf";
		      dateFormat					= 	 IniXml.opcije.get("dateFormat","dd/MM/yyyy");




		addWindowListener(    new WindowAdapter()
		{
			 public void windowClosing( WindowEvent e )   {



			}
		});


       // Pattern "#0" shows a whole number with at least one digit, so the field starts out
       // displaying "10".
       DecimalFormat f_posto = new DecimalFormat("#0") ;

       w_posto   = new JFormattedTextField(f_posto) ;
        w_posto.setValue(new Integer(10)) ;
       JLabel l_posto     =      new JLabel(Fun.Convert(" % mina ")) ;
       w_posto.setToolTipText(Fun.Convert("Postotak miona na minskom poljeu, nemoj preći 12%")) ;
      w_posto.setColumns(2) ;




      button1 = new JRadioButton("10");
      button2 = new JRadioButton("20");
      button3 = new JRadioButton("30");
      button4 = new JRadioButton("40");
      button5 = new JRadioButton("50");

      // Preselecting the 30 button keeps one size chosen in the group, so pressing OK without
      // touching the buttons sets a 30 by 30 board.
      button3.setSelected(true);

      // Group the radio buttons.
      ButtonGroup group = new ButtonGroup();
	   group.add(button1);
	   group.add(button2);
	   group.add(button3);
	   group.add(button4);
	   group.add(button5);


	   button11 = new JRadioButton("10");
	   button12 = new JRadioButton("20");
	   button13 = new JRadioButton("30");
	   button14 = new JRadioButton("40");
	   button15 = new JRadioButton("50");

	   ButtonGroup group1 = new ButtonGroup();
		   group1.add(button11);
		   group1.add(button12);
		   group1.add(button13);
		   group1.add(button14);
		   group1.add(button15);







	   poruka= new      JLabel("                                      ") ;
	   poruka.setHorizontalAlignment(SwingConstants.CENTER);
	   poruka.setForeground(Color.red);

	   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


   	 JPanel radioPanel = new JPanel();
       JButton wok     = new ok_button() ; wok.setBorderPainted(false) ; wok.setMnemonic(KeyEvent.VK_O) ;
       JButton whelp   = new help_button() ;      whelp.setBorderPainted(false) ; whelp.setMnemonic(KeyEvent.VK_H) ;



       //------------------------------------------------
       wok.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				try {

					// The text is parsed as an int and widened to double. Non-numeric text throws
					// NumberFormatException, which is only printed, so the board size below is
					// still applied.
					double pom =Integer.parseInt(w_posto.getText().trim()) ;
					// Only 1 to 98 are accepted; 0, negative values and 99 or more leave the
					// parent's percentage unchanged. Example: "10" gives pom 10, then 10/100.0 =
					// 0.1, which goes through Fun.round with 2 and is stored as posto_bomba.
					if (pom>0 && pom < 99 ) {

						Fun.MyDebug("--------------" + (pom/100.0) ) ;


						parent.posto_bomba		= Fun.round(pom/100.0,2) ;
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}



				// Each selected button sets both dimensions to its label value, so the board is
				// always square; the button group lets at most one of these five branches run.
				if (button1.isSelected()) {

					parent.size_x	=10 ;
					parent.size_y	=10 ;

				}

				if (button2.isSelected()) {


					parent.size_x	=20 ;
					parent.size_y	=20 ;

				}

				if (button3.isSelected()) {

					parent.size_x	=30 ;
					parent.size_y	=30 ;

				}

				if (button4.isSelected()) {

					parent.size_x	=40 ;
					parent.size_y	=40 ;

				}

				if (button5.isSelected()) {

					parent.size_x	=50 ;
					parent.size_y	=50 ;

				}




				// The parent's fields are written before the click so its wstart handler sees the
				// new values; this window is hidden first and disposed last.
				frame.setVisible(false);
				parent.wstart.doClick() ;
				frame.dispose();
            }});


       //------------------------------------------------
       whelp.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent event) {


				// With helpDirectory "help" the path becomes "help/Mp41p01f_6.pdf", which is
				// handed to Fun.run; any failure is only printed.
				String [] ppp= { helpDirectory+"/"+w_prghelp+".pdf" };
				try {

					Fun.run(ppp);

				} catch (Exception e) {
					e.printStackTrace();
				}

            }});


      //------------------------------------------------
       JButton B_izlaz = new izlaz_button();





       //------------------------------------------------
       JPanel textControlsPane = new JPanel();
       // Each rule ties an edge of a named component to the form or another component with a pixel
       // offset. For example, w_posto.left=l_posto.right+15 puts the field 15 pixels right of its
       // label. The five size buttons chain left to right, 10 pixels apart, on a row 30 pixels
       // below the label.
       String[] constraints = {
    		   "l_posto.top=form.top+20",
       		   "l_posto.left=form.left+20",

       		  "w_posto.top=l_posto.top",
      		  "w_posto.left=l_posto.right+15",



      		   "button1.top=l_posto.top+30",
        		  "button1.left=form.left+20",



       		   "button2.top=button1.top",
       		  "button2.left=button1.right+10",



     		   "button3.top=button2.top",
       		  "button3.left=button2.right+10",

       		   "button4.top=button3.top",
       		  "button4.left=button3.right+10",

 		   "button5.top=button4.top",
       		  "button5.left=button4.right+10",




     		   "wok.left=form.left+10",
     		   "wok.bottom=form.bottom-8",


     		   "whelp.right=B_izlaz.left-10",
     		   "whelp.bottom=form.bottom-8",

     		   "B_izlaz.right=form.right-10",
     		   "B_izlaz.bottom=form.bottom-8"};


       XmFormLayout mfm = new  XmFormLayout(constraints );
       mfm.setDebug(false);

       textControlsPane.setLayout(mfm);
       textControlsPane.setPreferredSize(new Dimension(300,300));

       // Dodavanje labela na contentPane
       textControlsPane.add("w_posto", w_posto);
       textControlsPane.add("l_posto", l_posto);

       textControlsPane.add("button1", button1);
       textControlsPane.add("button2", button2);
       textControlsPane.add("button3", button3);
       textControlsPane.add("button4", button4);
       textControlsPane.add("button5", button5);

       textControlsPane.add("B_izlaz",B_izlaz);
       textControlsPane.add("whelp",whelp);
       textControlsPane.add("wok",wok);

       setContentPane(textControlsPane);
       setSize(330, 250);
       Fun.center(this);

}


	// -----------------------------------------------------------------------
	// Obrada događaja                              |
	// ---------------------------------------------------------------------+



	public void actionPerformed(ActionEvent e) {




	}



	/**
	 * Takes the parent Mine as a second parameter, so it is called from code rather than serving
	 * as a program entry point; construction errors are printed and shown in an error dialog.
	 */
	public static void main(String[] args, Mine prnt)   {

		try {
			Mine_set tf = new Mine_set(args, prnt);
			tf.setVisible(true);
		} catch (Exception ep) {
			ep.printStackTrace();
			Fun.ErrDialog(null, ep.getMessage());
		}

	}
}
